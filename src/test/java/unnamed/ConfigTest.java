package unnamed;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.*;

/** Config_Desktop, with no OpenGL. */
public class ConfigTest
{
    /** J10 settings: the file's values are read at the next start; keys it lacks take the defaults. */
    @Test
    public void j10Settings() throws Exception
    {
        File home=GameDriver.tempHome();
        File dir=new File(home,".gamestudio/test");
        assertTrue(dir.mkdirs());
        FileWriter out=new FileWriter(new File(dir,"desktop.ini"));
        out.write("screen_width=1024\nsound=0\n");
        out.close();
        Config_Desktop config=new Config_Desktop("test");
        config.load();
        assertEquals(1024,config.getInt("screen_width",0));
        assertEquals(0,config.getInt("sound",1));
        assertEquals(600,config.getInt("screen_height",0));
        assertEquals(1,config.getInt("music",0));
        config.setInt("level",7);
        config.save();
        Config_Desktop next=new Config_Desktop("test");
        next.load();
        assertEquals(7,next.getInt("level",0));
        assertEquals(1024,next.getInt("screen_width",0));
    }

    /** A missing file gives the defaults, and save makes the folder. */
    @Test
    public void defaultsAndNewFolder() throws Exception
    {
        File home=GameDriver.tempHome();
        Config_Desktop config=new Config_Desktop("fresh");
        config.load();
        assertEquals(800,config.getInt("screen_width",0));
        assertEquals(0,config.getInt("fullscreen",1));
        assertEquals(3,config.getInt("live",0));
        assertEquals(5,config.getInt("missing",5));
        config.save();
        assertTrue(new File(home,".gamestudio/fresh/desktop.ini").isFile());
    }
}
