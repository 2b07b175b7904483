/*
 * Starts the desktop game: it loads the stored settings, sizes the LWJGL window from them and
 * hands both to an App_MinerMan.
 */
package unnamed;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class DesktopStarter
{
    public static LwjglApplication app;

    public static void main(String[] args)
    {
        // configura o gerentiador de Config do Desktop.
        Config_Desktop appConfig=new Config_Desktop("GetTheGoldJohnny");
        // Runs before the getInt calls below, so saved values rather than only the defaults size
        // the window.
        appConfig.load();
        LwjglApplicationConfiguration lwjglConfig=new LwjglApplicationConfiguration();
        lwjglConfig.title="Get The Gold Johnny! v0.8";
        lwjglConfig.useGL20=false;
        lwjglConfig.width=appConfig.getInt("screen_width",800);
        lwjglConfig.height=appConfig.getInt("screen_height",600);
        // Fullscreen is used only when the stored value is exactly 1; any other number gives a
        // window.
        lwjglConfig.fullscreen=appConfig.getInt("fullscreen",0)==1;
        // trava modo resize
        lwjglConfig.resizable=false;
        app=new LwjglApplication(new App_MinerMan(appConfig),lwjglConfig);
    }
}
