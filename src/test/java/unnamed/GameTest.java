/*
 * Integration tests that drive the real game, started once by DesktopStarter.main with user.home
 * pointed at a temporary folder. Every test body runs on the render thread through onGame. Input
 * goes through press/hold and the logic advances through step(), at 0.034 s per update. All tests
 * share one App_MinerMan, with its worlds and saved config, so they run in name order: j01 first,
 * while the splash is still up. Most later tests start from newGame() or level(n) to reach a known
 * state. Small helpers read menu labels and pixels, collect gold, reach the exit and wait for GAME
 * OVER.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import static org.junit.Assert.*;
import static unnamed.GameDriver.*;

/**
 * The game's jobs (../shared/JOBS.md), through the game as DesktopStarter starts it, once for all
 * of them. J1 must run first, while the splash shows.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
    /**
     * Kept so j15 can read the desktop.ini that the game saved under this folder.
     */
    static File home;

    @BeforeClass
    public static void start() throws Exception
    {
        // The checks run in this order: natives first, so machines without them skip rather than
        // fail. The home folder is set before main, so the game's config file is written there.
        assumeNatives();
        home=tempHome();
        DesktopStarter.main(new String[0]);
        app=(App_MinerMan)DesktopStarter.app.getApplicationListener();
    }

    /**
     * Returns the current name of the menu item with this id, or null if no item has it. Tests use
     * it to read labels such as "Sound: off".
     */
    static String label(int id)
    {
        for(MenuItem item:app.menu.items)
            if(item.id==id)
                return item.name;
        return null;
    }

    /** The colour of a pixel of the frame just drawn, as 0xRRGGBB. */
    static int pixel(int x,int y)
    {
        // libGDX returns RGBA bytes. Each is masked with 255 to drop sign extension, and alpha is
        // ignored: bytes 0x12, 0x1a, 0x30 give 0x121a30.
        byte[] p=ScreenUtils.getFrameBufferPixels(x,y,1,1,false);
        return (p[0]&255)<<16|(p[1]&255)<<8|(p[2]&255);
    }

    static void collectGold()
    {
        // The loop walks a copy because collected gold leaves the manager's list during step(), as
        // j13 shows. Eight updates exceed the seven j13 needs for a piece to count.
        for(Entity e:new ArrayList<Entity>(app.game.getEntityManager().entities))
            if(e instanceof Entity_Gold)
            {
                put(player(),e.position.x,e.position.y);
                step(8);
            }
    }

    static void reachExit()
    {
        Entity_Exit exit=find(Entity_Exit.class);
        put(player(),exit.position.x,exit.position.y);
        // Two updates let the exit notice the player standing on it.
        step(2);
    }

    static void fallUntilOver()
    {
        // Up to 200 updates, stopping as soon as the world is no longer the game.
        for(int i=0;i<200&&app.getWorld()==app.game;i++)
            step(1);
        assertSame(app.confirm,app.getWorld());
        assertEquals("GAME OVER",app.confirm.msg);
    }

    /** J1 start: defaults, window size, every world built, the splash for 3 s, then the saved level and the menu. */
    @Test
    public void j01Start() throws Exception
    {
        onGame(()->{
            assertEquals(800,Gdx.graphics.getWidth());
            assertEquals(600,Gdx.graphics.getHeight());
            assertFalse(Gdx.graphics.isFullscreen());
            assertEquals(3,app.config.getInt("live",0));
            // Each of the five worlds must be built at start.
            for(World w:new World[]{app.game,app.menu,app.confirm,app.help,app.credits})
                assertNotNull(w);
            assertTrue(app.getWorld() instanceof World_Dynart);
            int n=0;
            // 3 s at 0.034 s per update is 88.2 updates, so the splash should end by about the
            // 89th. The check accepts 60 to 89 updates.
            while(app.getWorld() instanceof World_Dynart&&n<200)
            {
                step(1);
                n++;
            }
            assertTrue("the splash lasts 3 s, not "+n+" updates",n>=60&&n<=89);
            assertSame(app.menu,app.getWorld());
            // The saved level, level 0, is loaded behind the menu; it has two gold pieces.
            assertEquals("level 0 is loaded",2,app.game.getGoldCount());
            assertTrue(app.menu.itemContinue.disabled);
        });
    }

    /** J2 menu: the highlight skips a disabled Continue and stops at both ends; Space acts. */
    @Test
    public void j02Menu() throws Exception
    {
        onGame(()->{
            app.setWorld(app.menu);
            // Continue (id 2) is disabled so the highlight must skip it. listen maps sound slot 0
            // to menu_step and slot 1 to menu_enter.
            app.menu.itemContinue.disabled=true;
            app.menu.activeId=1;
            listen(app.menu,"menu_step","menu_enter");
            press(Keys.DOWN);
            assertEquals("Continue is skipped",3,app.menu.activeId);
            press(Keys.UP);
            press(Keys.UP);
            assertEquals(1,app.menu.activeId);
            // The moves up to here count 7 sounds: DOWN 1→3, UP 3→1, and a second UP at the top
            // that is silent. The eight DOWNs then add 1→3→4→5→6→7 and three silent presses at the
            // bottom.
            for(int i=0;i<8;i++)
                press(Keys.DOWN);
            assertEquals(7,app.menu.activeId);
            assertEquals("a sound for each move only",7,played.size());
            app.menu.activeId=5;
            // Space on Help (id 5) acts like Enter and plays menu_enter, the eighth sound
            // recorded.
            press(Keys.SPACE);
            assertSame(app.help,app.getWorld());
            assertEquals("menu_enter",played.get(7));
        });
    }

    /** J3 new game: straight in with Continue disabled; asked first with it enabled. */
    @Test
    public void j03NewGame() throws Exception
    {
        onGame(()->{
            app.setWorld(app.menu);
            app.menu.itemContinue.disabled=true;
            app.menu.activeId=1;
            // With Continue disabled there is no confirm: Enter on "Start new game" goes straight
            // into level 0.
            press(Keys.ENTER);
            assertSame(app.game,app.getWorld());
            assertEquals(0,app.config.getInt("level",-1));
            assertEquals(3,app.user.live);
            assertEquals(3,hearts());
            assertFalse(app.menu.itemContinue.disabled);
            Entity_Player first=player();
            // A lowered life count shows later that a restart resets it to 3.
            app.user.live=1;
            press(Keys.ESCAPE);
            app.menu.activeId=1;
            press(Keys.ENTER);
            assertSame(app.confirm,app.getWorld());
            assertEquals("START NEW GAME",app.confirm.msg);
            // DOWN picks the confirm's second item, which returns to the menu and keeps the
            // running game and its player.
            press(Keys.DOWN);
            press(Keys.ENTER);
            assertSame("Back to menu",app.menu,app.getWorld());
            assertSame(first,player());
            // The highlight is still on New game: the first Enter asks, the second accepts the
            // first item and starts a new game.
            press(Keys.ENTER);
            press(Keys.ENTER);
            assertSame("Restart game",app.game,app.getWorld());
            assertNotSame(first,player());
            assertEquals(3,app.user.live);
        });
    }

    /** J4 continue: play goes on as it was; after a death the level loads anew. */
    @Test
    public void j04Continue() throws Exception
    {
        onGame(()->{
            newGame();
            // The player runs right for five updates, so Continue can be checked against a changed
            // x.
            hold(Keys.RIGHT,5);
            press(Keys.ESCAPE);
            assertSame(app.menu,app.getWorld());
            Entity_Player p=player();
            float x=p.position.x;
            assertEquals(2,app.menu.activeId);
            press(Keys.ENTER);
            assertSame(app.game,app.getWorld());
            assertSame(p,player());
            assertEquals(x,p.position.x,0);
            // Three hits take all three hearts, so the player is dead when play is continued.
            app.user.hit(3);
            press(Keys.ESCAPE);
            press(Keys.ENTER);
            // Continue after a death reloads the level: a new player at the start x of 32.
            assertNotSame(p,player());
            assertEquals(32,player().position.x,0);
            assertFalse(app.user.isDied());
        });
    }

    /** J5 sound: the label and Config flip, and the game's sounds play only while it is 1. */
    @Test
    public void j05Sound() throws Exception
    {
        onGame(()->{
            newGame();
            // Slots 0 to 2 get names, so SOUND_PICKUP is expected to be recorded as "pickup".
            listen(app.game,"step1","step2","pickup");
            app.setWorld(app.menu);
            app.menu.activeId=3;
            press(Keys.ENTER);
            assertEquals("Sound: off",label(3));
            assertEquals(0,app.config.getInt("sound",-1));
            // Cleared so that only the playSound call below is counted.
            played.clear();
            app.game.playSound(World_Game.SOUND_PICKUP);
            assertTrue(played.isEmpty());
            press(Keys.ENTER);
            assertEquals("Sound: on",label(3));
            assertEquals(1,app.config.getInt("sound",-1));
            played.clear();
            app.game.playSound(World_Game.SOUND_PICKUP);
            assertEquals(Arrays.asList("pickup"),played);
        });
    }

    /** J6 music: the label, Config and the volume flip; the level plays its tileset's music. */
    @Test
    public void j06Music() throws Exception
    {
        onGame(()->{
            newGame();
            // Level 0's tileset picks this music file.
            assertEquals("data/musics/tiles.ogg",app.musicPath);
            app.setWorld(app.menu);
            app.menu.activeId=4;
            press(Keys.ENTER);
            assertEquals("Music: off",label(4));
            assertEquals(0,app.config.getInt("music",-1));
            // Music off sets the volume to 0; turning it back on restores 0.4.
            assertEquals(0,app.music.getVolume(),0);
            press(Keys.ENTER);
            assertEquals("Music: on",label(4));
            assertEquals(1,app.config.getInt("music",-1));
            assertEquals(0.4f,app.music.getVolume(),0);
        });
    }

    /** J7 help: help.txt shows still; Escape goes back. */
    @Test
    public void j07Help() throws Exception
    {
        onGame(()->{
            app.setWorld(app.menu);
            app.menu.activeId=5;
            press(Keys.ENTER);
            assertSame(app.help,app.getWorld());
            // Splitting on \r?\n lets the file use either line ending.
            assertArrayEquals(Gdx.files.internal("data/texts/help.txt").readString().split("\r?\n"),app.help.lines);
            float y=app.help.y;
            // Two renders leave help.y unchanged: the help text does not scroll.
            app.help.render();
            app.help.render();
            assertEquals(y,app.help.y,0);
            press(Keys.ESCAPE);
            assertSame(app.menu,app.getWorld());
        });
    }

    /** J8 credits: credits.txt scrolls up and starts again; Space goes back. */
    @Test
    public void j08Credits() throws Exception
    {
        onGame(()->{
            app.setWorld(app.menu);
            app.menu.activeId=6;
            press(Keys.ENTER);
            assertSame(app.credits,app.getWorld());
            assertArrayEquals(Gdx.files.internal("data/texts/credits.txt").readString().split("\r?\n"),app.credits.lines);
            float y=app.credits.y;
            // Each render moves the credits up by one unit.
            app.credits.render();
            assertEquals(y+1,app.credits.y,0);
            // At the height h the scroll wraps back to 0.
            app.credits.y=app.credits.h;
            app.credits.render();
            assertEquals(0,app.credits.y,0);
            press(Keys.SPACE);
            assertSame(app.menu,app.getWorld());
        });
    }

    /** J11 level: the tile layers make the grid, the objects the entities; background and tiles are drawn. */
    @Test
    public void j11Level() throws Exception
    {
        onGame(()->{
            // level(1) is a new game with level 0 finished once, which loads level 1.
            level(1);
            Grid grid=app.game.getGrid();
            // Each tile kind leaves its own value in the grid: solid 1, pit 8, platform 4, and
            // spikes 3 in level 2.
            assertEquals("solid",1,grid.get(5,2));
            assertEquals("pit",8,grid.get(12,2));
            assertEquals("platform",4,grid.get(12,4));
            assertEquals("empty",0,grid.get(5,3));
            int gold=0,players=0,exits=0;
            for(Entity e:app.game.getEntityManager().entities)
            {
                gold+=e instanceof Entity_Gold?1:0;
                players+=e instanceof Entity_Player?1:0;
                exits+=e instanceof Entity_Exit?1:0;
            }
            assertEquals(3,gold);
            assertEquals(3,app.game.getGoldCount());
            assertEquals(1,players);
            assertEquals(1,exits);
            app.game.render();
            // Pixel colours read from the frame just rendered: open background, and a tile near
            // the top right.
            assertEquals("background",0x121a30,pixel(400,400));
            assertEquals("tiles",0x7a6a58,pixel(600,48));
            level(2);
            assertEquals("spikes",3,app.game.getGrid().get(12,2));
            level(3);
            Entity_Worm worm=find(Entity_Worm.class);
            // One update first, so the worm has started moving; ten more at 30 px/s give 10 × 30 ×
            // 0.034 = 10.2 px.
            step(1);
            float x=worm.position.x;
            step(10);
            assertEquals("dir 1 and speed 30",x+10*30*0.034f,worm.position.x,0.01);
        });
    }

    /** J12 run and jump: speed up to 5 px, slow down, a held jump rises higher, walls, ceilings and platforms, sounds. */
    @Test
    public void j12RunAndJump() throws Exception
    {
        onGame(()->{
            newGame();
            listen(app.game,"step1","step2","pickup","down");
            // Ten updates let the player fall to the floor at y 48, which plays the landing sound.
            step(10);
            Entity_Player p=player();
            assertEquals(48,p.position.y,0);
            assertTrue("landing",played.contains("down"));
            app.keyDown(Keys.RIGHT);
            float x=p.position.x;
            step(1);
            // The first update with RIGHT held moves 1.4 px; after seven more the speed is capped
            // at 5 px per update.
            assertEquals(1.4f,p.position.x-x,0.001);
            step(6);
            x=p.position.x;
            step(1);
            assertEquals(5,p.position.x-x,0.001);
            app.keyUp(Keys.RIGHT);
            x=p.position.x;
            step(1);
            // With the key released the speed drops by 1.4 per update: 5, 3.6, 2.2, 0.8, then 0.
            // So after three more updates he no longer moves.
            assertEquals(3.6f,p.position.x-x,0.001);
            step(3);
            x=p.position.x;
            step(1);
            assertEquals(x,p.position.x,0);
            assertTrue("steps",played.contains("step1")||played.contains("step2"));
            // A one-update tap peaks 25 px above the floor; holding for eight updates peaks 52 px
            // above it.
            float tap=peak(1),held=peak(8);
            assertEquals(48+25,tap,0.001);
            assertEquals(48+52,held,0.001);
            assertEquals("gravity brings him down",48,p.position.y,0);
            hold(Keys.LEFT,40);
            // Forty updates of LEFT push him against the level's left wall, stopping at x 14.
            assertEquals("the wall",14,p.position.x,0.001);
            put(p,100,250);
            // An eight-update jump rises 52 px in the open; from 250 the ceiling must cut it short
            // of 273.
            assertTrue("the ceiling",peak(8)<273);
            level(1);
            // In level 1 he jumps up through a platform and, ten updates later, stands on it at y
            // 80.
            put(player(),160,48);
            step(3);
            peak(8);
            step(10);
            assertEquals("a platform holds him from above",80,player().position.y,0);
        });
    }

    /** The highest the player gets with the jump key held for the given number of updates. */
    static float peak(int updates)
    {
        // F is the jump key here. It is released after the given number of updates, or at the end
        // if that is 30 or more, and the highest y over 30 updates is returned.
        Entity_Player p=player();
        float top=p.position.y;
        app.keyDown(Keys.F);
        for(int i=0;i<30;i++)
        {
            if(i==updates)
                app.keyUp(Keys.F);
            step(1);
            top=Math.max(top,p.position.y);
        }
        app.keyUp(Keys.F);
        return top;
    }

    /** J13 pick-ups: gold flies to the HUD and counts when it gets there; a heart adds a heart. */
    @Test
    public void j13PickUps() throws Exception
    {
        onGame(()->{
            newGame();
            step(2);
            Entity_Gold gold=find(Entity_Gold.class);
            put(player(),gold.position.x,gold.position.y);
            // After two updates the piece is taken but not yet counted; it has left y 48, flying
            // toward the HUD at the bottom.
            step(2);
            assertEquals(0,app.user.getGoldCount());
            assertTrue("flying",gold.position.y<48);
            // Five more updates and the piece reaches the HUD: it counts and leaves the entity
            // list.
            step(5);
            assertEquals(1,app.user.getGoldCount());
            assertFalse(app.game.getEntityManager().entities.contains(gold));
            Entity_Hearth heart=find(Entity_Hearth.class);
            put(player(),heart.position.x,heart.position.y);
            step(8);
            // A new game has 3 hearts; the heart pick-up makes it 4.
            assertEquals(4,hearts());
        });
    }

    /** J14 harm: spikes cost a heart, then 2 s of blinking without harm, with a bounce; each enemy harms. */
    @Test
    public void j14Harm() throws Exception
    {
        onGame(()->{
            level(2);
            listen(app.game,"step1","step2","pickup","down","pain");
            Entity_Player p=player();
            // This spot in level 2 is on the spikes; the loop waits up to ten updates for the
            // first hit.
            put(p,192,64);
            for(int i=0;i<10&&hearts()==3;i++)
                step(1);
            assertEquals(2,hearts());
            assertTrue(played.contains("pain"));
            float y=p.position.y;
            step(1);
            // The hit throws the player upward, so y rises on the next update.
            assertTrue("a bounce",p.position.y>y);
            boolean shown=false,hidden=false;
            // Fifty updates (1.7 s) fall inside the 2 s of blinking. The sprite must be seen both
            // shown and hidden, and the spikes must do no harm.
            for(int i=0;i<50;i++)
            {
                step(1);
                shown|=p.sprite.isVisible();
                hidden|=!p.sprite.isVisible();
            }
            assertTrue(shown&&hidden);
            assertEquals("no harm while blinking",2,hearts());
            // Twenty more updates make 71 since the hit, about 2.4 s, so the spikes harm again.
            step(20);
            assertEquals(1,hearts());
            Class<?>[] enemies={Entity_Worm.class,Entity_Spider.class,Entity_Fireball.class,Entity_Bat.class};
            for(int i=0;i<enemies.length;i++)
            {
                // Levels 3 to 6 each hold one of these enemies. Each level() starts a new game
                // with 3 hearts, so one touch should leave 2.
                level(3+i);
                Entity e=find(enemies[i].asSubclass(Entity.class));
                float start=e.position.y;
                // A fireball is first waited for until it leaves its start height (at most 100
                // updates), and only then touched.
                for(int n=0;n<100&&e instanceof Entity_Fireball&&e.position.y==start;n++)
                    step(1);
                put(player(),e.position.x,e.position.y);
                step(1);
                assertEquals(enemies[i].getSimpleName(),2,hearts());
            }
        });
    }

    /** J14 harm: bats home in, spiders climb their thread, worms walk their ledge, fireballs leap after their wait. */
    @Test
    public void j14EnemiesMove() throws Exception
    {
        onGame(()->{
            level(6);
            Entity_Bat bat=find(Entity_Bat.class);
            float d=bat.getDistanceToPlayer();
            // Within 20 updates the bat must get more than 20 px closer to the player.
            step(20);
            assertTrue(bat.getDistanceToPlayer()<d-20);
            level(4);
            Entity_Spider spider=find(Entity_Spider.class);
            float x=spider.position.x,low=999,high=0;
            for(int i=0;i<200;i++)
            {
                step(1);
                assertEquals(x,spider.position.x,0);
                // The thread's y scale equals the spider's distance below 272, so the thread
                // always reaches the ceiling as the spider climbs.
                assertEquals("the thread hangs from the ceiling",spider.position.y-272,spider.sprite2.getScaleY(),0.001);
                low=Math.min(low,spider.position.y);
                high=Math.max(high,spider.position.y);
            }
            // Over 200 updates the spider climbs back to 272 and drops below 200.
            assertEquals(272,high,0);
            assertTrue(low<200);
            level(3);
            Entity_Worm worm=find(Entity_Worm.class);
            low=999;
            high=0;
            for(int i=0;i<300;i++)
            {
                step(1);
                // The worm keeps to y 80 and turns at the ledge's ends, x 224 and 288.
                assertEquals(80,worm.position.y,0);
                low=Math.min(low,worm.position.x);
                high=Math.max(high,worm.position.x);
            }
            assertEquals("the ledge's ends",224,low,0);
            assertEquals(288,high,0);
            level(5);
            Entity_Fireball fireball=find(Entity_Fireball.class);
            // 55 updates are 1.87 s, inside the 2 s wait, so the fireball is still at 32.
            step(55);
            assertEquals("waits 2 s",32,fireball.position.y,0);
            high=0;
            for(int i=0;i<30;i++)
            {
                step(1);
                high=Math.max(high,fireball.position.y);
            }
            // Over the next 30 updates it peaks 56 px above its start.
            assertEquals("speed 16",32+56,high,0);
        });
    }

    /** J15 death: the last heart, a pit; a life lost and saved; with none left, Continue disabled; Restart game a new game Continue resumes. */
    @Test
    public void j15Death() throws Exception
    {
        onGame(()->{
            newGame();
            step(2);
            listen(app.game,"step1","step2","pickup","down","pain","finish","over");
            // Three hits use up all three hearts at once.
            app.user.hit(3);
            assertTrue(app.user.isDied());
            fallUntilOver();
            assertTrue(played.contains("over"));
            assertEquals("Restart level",app.confirm.okText);
            // Lives remain, so the dialog offers a level restart and one life is lost, 3 → 2.
            assertEquals(2,app.user.live);
            Properties saved=new Properties();
            // The game's config folder is the only folder under .gamestudio. The saved file must
            // already hold the lost life.
            File dir=new File(home,".gamestudio").listFiles()[0];
            FileInputStream in=new FileInputStream(new File(dir,"desktop.ini"));
            saved.load(in);
            in.close();
            assertEquals("2",saved.getProperty("live"));
            Entity_Player p=player();
            press(Keys.ENTER);
            assertSame(app.game,app.getWorld());
            assertNotSame(p,player());
            // level(1) starts a new game (3 lives); standing at (192,64) drops the player into the
            // pit, leaving 2.
            level(1);
            put(player(),192,64);
            fallUntilOver();
            assertEquals(2,app.user.live);
            // On the last life the pit ends the game: the dialog offers Restart game and Continue
            // is disabled.
            app.user.live=1;
            press(Keys.ENTER);
            put(player(),192,64);
            fallUntilOver();
            assertEquals("Restart game",app.confirm.okText);
            assertTrue(app.menu.itemContinue.disabled);
            // Restart game resets lives to 3, and leaving with Escape re-enables Continue and
            // highlights it.
            press(Keys.ENTER);
            assertEquals(3,app.user.live);
            p=player();
            press(Keys.ESCAPE);
            assertSame(app.menu,app.getWorld());
            assertFalse(app.menu.itemContinue.disabled);
            assertEquals(2,app.menu.activeId);
            press(Keys.ENTER);
            assertSame(app.game,app.getWorld());
            assertSame(p,player());
            app.user.live=1;
            // Losing the last life again, then choosing the second item, goes back to the menu
            // with New game (id 1) highlighted.
            app.user.hit(3);
            fallUntilOver();
            assertTrue(app.menu.itemContinue.disabled);
            press(Keys.DOWN);
            press(Keys.ENTER);
            assertSame(app.menu,app.getWorld());
            assertEquals(1,app.menu.activeId);
        });
    }

    /** J16 box: it falls until it lands, and is pushed along with its sound. */
    @Test
    public void j16Box() throws Exception
    {
        onGame(()->{
            newGame();
            listen(app.game,"step1","step2","pickup","down","pain","finish","over","fireball","box");
            Entity_Box box=find(Entity_Box.class);
            // The box starts at y 144 and lands on the floor at 48 within 15 updates.
            assertEquals(144,box.position.y,0);
            step(15);
            assertEquals(48,box.position.y,0);
            // Standing 14 px to its left and running right for ten updates pushes the box past x
            // 282 while it stays on the floor.
            put(player(),box.position.x-14,48);
            hold(Keys.RIGHT,10);
            assertTrue(box.position.x>272+10);
            assertEquals(48,box.position.y,0);
            assertTrue(played.contains("box"));
        });
    }

    /** J17 exit: nothing without every gold piece; FINISHED! then the next level, saved; after the last, CONGRATULATIONS!. */
    @Test
    public void j17Exit() throws Exception
    {
        onGame(()->{
            newGame();
            step(2);
            reachExit();
            // Without all gold the exit does nothing: the world is still the game.
            assertSame("without every gold piece, nothing",app.game,app.getWorld());
            collectGold();
            reachExit();
            assertSame(app.confirm,app.getWorld());
            assertEquals("FINISHED!",app.confirm.msg);
            press(Keys.DOWN);
            // The dialog has one item, so DOWN keeps the highlight on id 1.
            assertEquals("one item only",1,app.confirm.activeId);
            press(Keys.ENTER);
            assertSame(app.game,app.getWorld());
            // Moving to the next level saves its number and the current lives and hearts to the
            // config.
            assertEquals(1,app.config.getInt("level",-1));
            assertEquals(app.user.live,app.config.getInt("live",-1));
            assertEquals(hearts(),app.config.getInt("hearth",-1));
            assertEquals("level 1's gold",3,app.game.getGoldCount());
            // Fourteen levels finished after a new game loads the last level. The FINISHED dialog
            // then leads to CONGRATULATIONS, the congrat music, a disabled Continue, and finally
            // the credits.
            level(14);
            collectGold();
            reachExit();
            press(Keys.ENTER);
            assertEquals("CONGRATULATIONS!",app.confirm.msg);
            assertEquals("data/musics/congrat.ogg",app.musicPath);
            assertTrue(app.menu.itemContinue.disabled);
            press(Keys.ENTER);
            assertSame(app.credits,app.getWorld());
        });
    }

    /** J18 in-game keys: Escape shows the menu; R asks, then restarts the level or goes back to play. */
    @Test
    public void j18InGameKeys() throws Exception
    {
        onGame(()->{
            newGame();
            press(Keys.ESCAPE);
            assertSame(app.menu,app.getWorld());
            app.setWorld(app.game);
            Entity_Player p=player();
            // Moving first gives a different position from a restart's start x of 32.
            hold(Keys.RIGHT,5);
            press(Keys.R);
            assertSame(app.confirm,app.getWorld());
            assertEquals("RESTART LEVEL",app.confirm.msg);
            // DOWN and Enter pick "Back to game" and keep the same player.
            press(Keys.DOWN);
            press(Keys.ENTER);
            assertSame("Back to game",app.game,app.getWorld());
            assertSame(p,player());
            press(Keys.R);
            press(Keys.ENTER);
            assertSame(app.game,app.getWorld());
            assertNotSame(p,player());
            assertEquals(32,player().position.x,0);
        });
    }

    /** J19 HUD: the numbers at the bottom are drawn and follow the gold held. */
    @Test
    public void j19Hud() throws Exception
    {
        onGame(()->{
            newGame();
            step(2);
            app.game.render();
            // Two 30×28 regions at the bottom, one for lives at x 60 and one for gold at x 322.
            // The loop steps 4 bytes per RGBA pixel; any pixel above 240 in all three channels
            // counts as drawn text.
            byte[] lives=ScreenUtils.getFrameBufferPixels(60,8,30,28,false);
            byte[] gold=ScreenUtils.getFrameBufferPixels(322,8,30,28,false);
            boolean text=false;
            for(int i=0;i<lives.length;i+=4)
                text|=(lives[i]&255)>240&&(lives[i+1]&255)>240&&(lives[i+2]&255)>240;
            assertTrue("the lives are drawn",text);
            Entity_Gold piece=find(Entity_Gold.class);
            put(player(),piece.position.x,piece.position.y);
            step(8);
            app.game.render();
            // Picking up gold leaves the lives region as it was but changes the gold region.
            assertArrayEquals(lives,ScreenUtils.getFrameBufferPixels(60,8,30,28,false));
            assertFalse("the gold held changes",Arrays.equals(gold,ScreenUtils.getFrameBufferPixels(322,8,30,28,false)));
        });
    }

    /** J20 engine calls: a grid-clipped moveTo stops on a solid cell on the way down. */
    @Test
    public void j20MoveToClipped() throws Exception
    {
        onGame(()->{
            level(1);
            Entity e=new Entity(app.game);
            e.block=false;
            // Movement is clipped against grid bit 1. dt is set by hand because update() is called
            // directly here, not through the manager.
            e.moveClipUseGrid=1;
            e.size.set(16,16);
            e.dt=0.034f;
            put(e,80,100);
            // Moving down at 100 px/s, 40 updates cover 136 px, more than enough to reach the
            // solid cell.
            e.moveTo(new Vector2(80,0),100,0);
            for(int i=0;i<40;i++)
                e.update();
            assertEquals("the solid cell (5,2)",48,e.position.y,0);
        });
    }
}
