/*
 * Keeps the settings in a desktop.ini properties file inside a per-game folder under the user's
 * home directory. load first fills in built-in defaults and then lets the file replace any keys it
 * holds. save creates the folder when needed and writes the whole property set back.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implementação da classe Config para Desktop.
 * Trabalha na pasta externa simples do usuário.
 */
public class Config_Desktop extends Config {

    private String homePath;

    public Config_Desktop(String name)
    {
        // For the name GetTheGoldJohnny the folder is .gamestudio/GetTheGoldJohnny under the home
        // directory.
        homePath=System.getProperty("user.home")+"/.gamestudio/"+name;
    }

    @Override
    public void load()
    {
        props.put("screen_width","800");
        props.put("screen_height","600");
        props.put("fullscreen","0");
        props.put("desktop","1");
        // mine-info
        props.put("hearth","3");
        props.put("live","3");
        props.put("level","0");
        props.put("music","1");
        props.put("sound","1");
        // Defaults are put before the file is read, so keys missing from the file keep them; a
        // read error is only printed.
        File f=new File(homePath+"/desktop.ini");
        if(f.exists())
        {
            try
            {
                FileInputStream is=new FileInputStream(f);
                props.load(is);
                is.close();
            }
            catch(IOException e)
            {
                System.out.println(e);
            }
        }
    }

    @Override
    public void save()
    {
        File f=new File(homePath);
        if(!f.exists())
        {
            // If the folder cannot be made, the error is printed and nothing is written.
            if(!f.mkdirs())
            {
                System.out.println("Can't create directory: "+homePath);
                return;
            }
        }
        f=new File(homePath+"/desktop.ini");
        try
        {
            if(!f.exists())
                f.createNewFile();
            FileOutputStream os=new FileOutputStream(f);
            props.store(os,"MinerMan configuration");
            os.close();
        }
        catch(IOException e)
        {
            System.out.println(e);
        }
    }
}
