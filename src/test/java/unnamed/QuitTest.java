/*
 * Starts the desktop game in a real LWJGL window, drives the quit dialog with key presses inside
 * onGame, then checks the ini file the game saves on exit. The menu entry is picked by setting
 * activeId directly, and the ini is read only after the game thread has ended it.
 */
package unnamed;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import static org.junit.Assert.*;
import static unnamed.GameDriver.*;

/** J9 quit, in a JVM of its own, as it ends the game. */
public class QuitTest
{
    /** J9 quit: "QUIT GAME" asks; "Back to menu" stays; "Exit to system" ends the game and writes Config. */
    @Test
    public void j09Quit() throws Exception
    {
        assumeNatives();
        File home=tempHome();
        Config_Desktop config=new Config_Desktop("quit");
        config.load();
        LwjglApplicationConfiguration cfg=new LwjglApplicationConfiguration();
        cfg.useGL20=false;
        // With forceExit off, LwjglApplication does not call System.exit when the game ends, so
        // this JVM keeps running and the test can go on to read the saved file.
        cfg.forceExit=false;
        app=new App_MinerMan(config);
        new LwjglApplication(app,cfg);
        onGame(()->{
            press(Keys.ENTER);
            assertSame(app.menu,app.getWorld());
            app.menu.activeId=3;
            press(Keys.ENTER);
            app.menu.activeId=7;
            press(Keys.ENTER);
            assertSame(app.confirm,app.getWorld());
            assertEquals("QUIT GAME",app.confirm.msg);
            press(Keys.DOWN);
            press(Keys.ENTER);
            assertSame("Back to menu",app.menu,app.getWorld());
            press(Keys.ENTER);
            press(Keys.ENTER);
        });
        File ini=new File(home,".gamestudio/quit/desktop.ini");
        // Polls for up to 100 × 100 ms = 10 s for the file to appear, then waits another 500 ms so
        // its writing can finish before Properties reads it.
        for(int i=0;i<100&&!ini.exists();i++)
            Thread.sleep(100);
        Thread.sleep(500);
        Properties saved=new Properties();
        FileInputStream in=new FileInputStream(ini);
        saved.load(in);
        in.close();
        assertEquals("the sound turned off","0",saved.getProperty("sound"));
        assertEquals("3",saved.getProperty("live"));
    }
}
