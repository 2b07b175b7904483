package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

/**
 * Drives the real game for the tests that need OpenGL: jobs run on its render thread, keys go
 * through the app's own keyDown/keyUp, and the logic steps with the current world's update().
 */
class GameDriver
{
    interface Job
    {
        void run() throws Exception;
    }

    static App_MinerMan app;
    /** Names of the sounds played since the last listen(). */
    static List<String> played=new ArrayList<String>();

    /** Skips the test where LWJGL or libGDX cannot load their desktop natives (x86 only, so not on Arm). */
    static void assumeNatives()
    {
        Throwable error=null;
        try
        {
            LwjglNativesLoader.load();
        }
        catch(Throwable t)
        {
            error=t;
        }
        assumeTrue("LWJGL/libGDX desktop natives cannot load on "+System.getProperty("os.arch")+": "+error,error==null);
    }

    /** Points user.home at a new temporary folder, where Config_Desktop keeps its file. */
    static File tempHome() throws Exception
    {
        File home=Files.createTempDirectory("home").toFile();
        System.setProperty("user.home",home.getPath());
        return home;
    }

    static void onGame(final Job job) throws Exception
    {
        final Throwable[] error=new Throwable[1];
        final CountDownLatch done=new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable()
        {
            public void run()
            {
                try
                {
                    job.run();
                }
                catch(Throwable t)
                {
                    error[0]=t;
                }
                done.countDown();
            }
        });
        assertTrue("the game's render thread did not run the job",done.await(60,TimeUnit.SECONDS));
        if(error[0] instanceof Exception)
            throw (Exception)error[0];
        if(error[0]!=null)
            throw (Error)error[0];
    }

    /** n updates of the current world, each 0.034 s long, as App.render runs them. */
    static void step(int n)
    {
        for(int i=0;i<n;i++)
        {
            app.time=0.034f;
            app.getWorld().update();
            App.keyPressed=0;
        }
    }

    static void press(int key)
    {
        app.keyDown(key);
        step(1);
        app.keyUp(key);
    }

    static void hold(int key,int updates)
    {
        app.keyDown(key);
        step(updates);
        app.keyUp(key);
    }

    /** From the main menu, "Start new game", confirmed where Continue is enabled: level 0. */
    static void newGame()
    {
        app.setWorld(app.menu);
        app.menu.activeId=1;
        press(com.badlogic.gdx.Input.Keys.ENTER);
        if(app.getWorld()==app.confirm)
            press(com.badlogic.gdx.Input.Keys.ENTER);
    }

    /** A new game, then the levels finished one by one, as the exit's "FINISHED!" dialog does. */
    static void level(int n)
    {
        newGame();
        for(int i=0;i<n;i++)
        {
            app.game.lastConfirm=2;
            app.game.confirmOk();
        }
        step(1);
    }

    static Entity_Player player()
    {
        return app.user.getEntity();
    }

    static void put(Entity e,float x,float y)
    {
        e.position.set(x,y);
        e.oldPosition.set(x,y);
    }

    @SuppressWarnings("unchecked")
    static <T extends Entity> T find(Class<T> type)
    {
        for(Entity e:app.game.getEntityManager().entities)
            if(type.isInstance(e))
                return (T)e;
        return null;
    }

    static int hearts() throws Exception
    {
        Field f=User.class.getDeclaredField("hearth");
        f.setAccessible(true);
        return f.getInt(app.user);
    }

    /** Replaces a world's sounds with ones that note their name in played when they play. */
    static void listen(World world,final String... names)
    {
        played.clear();
        for(int i=0;i<names.length;i++)
        {
            final String name=names[i];
            world.sound[i]=(Sound)Proxy.newProxyInstance(Sound.class.getClassLoader(),new Class<?>[]{Sound.class},(proxy,method,args)->{
                if(method.getName().equals("play"))
                    played.add(name);
                return method.getReturnType()==long.class?0L:null;
            });
        }
    }
}
