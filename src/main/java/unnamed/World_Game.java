/*
 * Runs the playing screen. It keeps an ordered list of level maps and a current index, saved in
 * config under "level". load() clears the previous level, reads a Tiled map, writes cell codes
 * into the grid from two tile layers, and spawns entities from the object group. update() handles
 * Escape and R, then advances the user and the entities. render() draws the background, the tile
 * layers interleaved with the sprite layers, and then the HUD. Results from the confirmation
 * screen return through confirmOk() and confirmCancel(), which switch on lastConfirm. create() and
 * then init() must run before load(), since load() uses the grid, textures and user that they set.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// --------------------------------------------------------
public class World_Game extends World 
{
  /**
   * These are indexes into the sound array built in create().
   */
  public static final int SOUND_STEP1 = 0;
  public static final int SOUND_STEP2 = 1;
  public static final int SOUND_PICKUP = 2;
  public static final int SOUND_DOWN = 3;
  public static final int SOUND_PAIN = 4;
  public static final int SOUND_FINISH = 5;
  public static final int SOUND_OVER = 6;
  public static final int SOUND_FIREBALL = 7;
  public static final int SOUND_BOX = 8;

  public Texture tilesTexture;
  public Texture bgTexture;
  public Texture hudTexture;
  /**
   * The tileset is cut into 16-pixel cells by load() and indexed as [row][column]. drawTileLayer()
   * assumes 32 columns per row.
   */
  public TextureRegion[][] tilesTRegion;
  public Texture objectsTexture;
  /**
   * 20-pixel cells of the objects texture, split once in create().
   */
  public TextureRegion[][] objectsTRegion;
  public TiledMap map;
  public User user;
  /**
   * Code of the pending confirmation. This file sets 4 (finished, go to credits) and 5 (restart
   * level), and confirmOk() also handles 1 (reload) and 2 (next level). It additionally handles 3
   * (start over).
   */
  public int lastConfirm;

  /**
   * Set by load() when the map has a "bg_scroll" property; bgX is then the horizontal texture
   * offset that grows each rendered frame.
   */
  private boolean bgScroll;
  private float bgX;
  /**
   * Number of gold objects spawned by the last load(); clear() resets it to 0.
   */
  private int goldCount;
  private ArrayList<String> levels = new ArrayList<String>();
  /**
   * Index into levels; load() wraps it to 0 once it reaches the end.
   */
  private int level;
	
  // --------------------------------------------------------
  public World_Game(App app)
  {
    super(app);

    levels.add("easy01.tmx");
    levels.add("easy02.tmx");
    levels.add("easy03.tmx");
    levels.add("easy04.tmx");
    levels.add("easy05.tmx");
    levels.add("easy06.tmx");
    levels.add("normal01.tmx");
    levels.add("normal02.tmx");
    levels.add("normal03.tmx");
    levels.add("normal04.tmx");
    levels.add("normal05.tmx");
    levels.add("normal06.tmx");
    levels.add("hard01.tmx");
    levels.add("hard02.tmx");
    levels.add("hard03.tmx");
		
    // Resumes at the saved level. The default 0 is the first easy map, and load() wraps an
    // out-of-range saved value.
    level = app.config.getInt("level", 0);
  }

  // --------------------------------------------------------
  public void create()
  {
    // Nine slots, matching the SOUND_* indexes 0 to 8.
    sound = new Sound[9];
    sound[SOUND_STEP1] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/step1.ogg"));
    sound[SOUND_STEP2] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/step2.ogg"));
    sound[SOUND_PICKUP] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/pickup.ogg"));
    sound[SOUND_DOWN] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/down.ogg"));
    sound[SOUND_PAIN] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/pain.ogg"));
    sound[SOUND_FINISH] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/finish.ogg"));
    sound[SOUND_OVER] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/over.ogg"));
    sound[SOUND_FIREBALL] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/fireball.ogg"));
    sound[SOUND_BOX] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/box.ogg"));

    // 25 by 19 cells; at 16 pixels each this covers 400 by 304 pixels. That is why load() flips
    // object y with 304 and createGrid() flips rows with 19.
    grid = new Grid(25, 19);
    objectsTexture = new Texture(Gdx.files.internal("data/textures/objects.png"));
    TextureRegion tregion = new TextureRegion( objectsTexture ); 
    objectsTRegion = tregion.split( 20, 20 );
    hudTexture = new Texture(Gdx.files.internal("data/textures/hud.png"));
  }

  // --------------------------------------------------------
  public int getLevelCount()
  {
    return levels.size();
  }
  
  // --------------------------------------------------------
  public void reset() 
  {
    // Returns to the first level both in memory and in the saved config, then resets the user.
    level = 0;
    app.config.setInt("level", 0);
    user.reset();
  }

  // --------------------------------------------------------
  public void init()
  {
    App_MinerMan app_mm = (App_MinerMan)app; 
    // Must run before clear(), load() or rendering, all of which use user.
    user = app_mm.user;    
  }
  
  // --------------------------------------------------------
  public int getGoldCount()
  {
    return goldCount;
  }

  // --------------------------------------------------------
  // Maps a tile index to a grid cell type; tiles 32..63 leave the cell empty
  private void createGrid(int x, int y, int n) 
  {
    // -1 marks an empty map cell.
    if (n==-1) return;  
    if (n>=32 && n<=63) return;
    // Codes by tile index: below 32 gives 1, 64 to 95 gives 3, 96 to 127 gives 4, and 128 to 159
    // gives 8. Indexes of 160 and above write nothing. Rows are flipped, so map row 0 lands at
    // grid row 19. For example, tile 70 at map (3,2) sets grid (3,17) to 3.
    if (n<32) grid.set(x, 19-y, 1); else
    if (n<96) grid.set(x, 19-y, 3); else
    if (n<128) grid.set(x, 19-y, 4); else
    if (n<160) grid.set(x, 19-y, 8);
  }

  // --------------------------------------------------------
  public void clear()
  {
    // Drops the previous level's entities and sprites and resets counters, so a reload does not
    // stack two levels.
    goldCount = 0;
    entityMgr.dispose();
    user.clear();
    removeSprites();
    grid.clear();
  }

  // --------------------------------------------------------
  public void load() 
  {
    clear();
 		
    // After the last of the 15 maps, or for a saved index beyond it, play restarts at index 0.
    if (level>=levels.size()) level = 0;
    String levelPath = "data/levels/";
    levelPath += levels.get(level);
		
    map = TiledLoader.createMap(Gdx.files.internal(levelPath));
    HashMap<String, String> props = map.properties;

    if (props.containsKey("bg"))
    {
      // The old texture is disposed before it is replaced, so switching levels does not keep
      // unused textures loaded.
      if (bgTexture!=null) bgTexture.dispose();
      bgTexture = new Texture(Gdx.files.internal(props.get("bg")));
      // Repeat wrapping lets scrolling texture coordinates run past 1 and tile the image.
      bgTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
    }

    bgScroll = props.containsKey("bg_scroll");
    String tilesetPath = props.get("tileset");
    // The tileset path is read from map properties and is also passed to app.playMusic().
    if (tilesTexture!=null) tilesTexture.dispose();
    tilesTexture = new Texture(Gdx.files.internal(tilesetPath));
    app.playMusic(tilesetPath);
    TextureRegion tregion = new TextureRegion( tilesTexture ); 
    // 16-pixel cells, matching the 16-pixel spacing in drawTileLayer().
    tilesTRegion = tregion.split( 16, 16 );

    // Both layers feed the grid in order, so a layer-1 tile replaces the layer-0 code. Tiles 32 to
    // 63, and 160 and above, leave the layer-0 code in place.
    int tiles[][] = map.layers.get(0).tiles;
    int tiles2[][] = map.layers.get(1).tiles;
    for (int j=0; j<tiles.length; j++)
    {
      for (int i=0; i<tiles[j].length; i++)
      {
        // Tiled stores tiles as 1-based ids with 0 for empty, so subtracting 1 gives a zero-based
        // tileset index and -1 for empty.
        createGrid(i, j, tiles[j][i]-1);
        createGrid(i, j, tiles2[j][i]-1);
      }
    }

    // Only the first object group is read.
    ArrayList<TiledObject> objects = map.objectGroups.get(0).objects;
    
    TiledObject obj;
    Iterator<TiledObject> it = objects.iterator();
    while (it.hasNext())
    {
      obj = it.next();
      float x = obj.x;
      // Tiled y counts down from the top; 304 (19 rows of 16 pixels) turns it into y-up. For
      // example, obj.y 64 becomes y 240.
      float y = 304 - obj.y;
	  
      // Objects whose type matches none of these names are ignored.
      if (obj.type.equals("player"))
      {
        Entity_Player player = new Entity_Player(this);
        player.position.x = x;
        player.position.y = y;
        player.create();
        addEntity(player);
        // The player is also handed to user. If a map has several player objects, user ends up
        // bound to the last one.
        user.setEntity(player);
      }
      else if (obj.type.equals("hearth"))
      {
        Entity_Hearth hearth = new Entity_Hearth(this);
        hearth.position.x = x;
        hearth.position.y = y;
        hearth.create();
        addEntity(hearth);
      }
      else if (obj.type.equals("exit"))
      {
        Entity_Exit exit = new Entity_Exit(this);
        exit.position.x = x;
        exit.position.y = y;
        exit.create();
        addEntity(exit);
      }
      else if (obj.type.equals("gold"))
      {
        Entity_Gold gold = new Entity_Gold(this);
        gold.position.x = x;
        gold.position.y = y;
        gold.create();
        // Counts the gold placed so that getGoldCount() can report the level's total.
        goldCount++;
        addEntity(gold);
      }
      else if (obj.type.equals("bat"))
      {
        Entity_Bat bat = new Entity_Bat(this);
        bat.position.x = x;
        bat.position.y = y;
        bat.create();
        addEntity(bat);
      }
      else if (obj.type.equals("spider"))
      {
        Entity_Spider spider = new Entity_Spider(this);
        spider.position.x = x;
        spider.position.y = y;
        if (obj.properties.containsKey("dir"))
        {
          // Any positive value selects one start direction, and zero or negative selects the
          // other. A non-numeric value throws NumberFormatException.
          float f = Float.valueOf(obj.properties.get("dir").trim());
          spider.setStartDir(f>0);
        }
        if (obj.properties.containsKey("speed"))
        {
          float f = Float.valueOf(obj.properties.get("speed").trim());
          spider.setSpeed(f);
        }
        spider.create();
        addEntity(spider);
      }
      else if (obj.type.equals("worm"))
      {
        Entity_Worm worm = new Entity_Worm(this);
        worm.position.x = x;
        worm.position.y = y;
        if (obj.properties.containsKey("dir"))
        {
          float f = Float.valueOf(obj.properties.get("dir").trim());
          worm.setStartDir(f>0);
        }
        if (obj.properties.containsKey("speed"))
        {
          float f = Float.valueOf(obj.properties.get("speed").trim());
          worm.setSpeed(f);
        }
        worm.create();
        addEntity(worm);
      }
      else if (obj.type.equals("box"))
      {
        Entity_Box box = new Entity_Box(this);
        box.position.x = x;
        box.position.y = y;
        box.create();
        addEntity(box);
      }
      else if (obj.type.equals("fireball"))
      {
        Entity_Fireball fireball = new Entity_Fireball(this);
        fireball.position.x = x;
        fireball.position.y = y;
        // Both properties are optional; without them the entity keeps whatever values it sets
        // itself.
        if (obj.properties.containsKey("wait"))
        {
          float f = Float.valueOf(obj.properties.get("wait").trim());
          fireball.setWaitTime(f);
        }
        if (obj.properties.containsKey("speed"))
        {
          float f = Float.valueOf(obj.properties.get("speed").trim());
          fireball.setSpeed(f);
        }
        fireball.create();
        addEntity(fireball);
      }
      
    } 
  }

  // --------------------------------------------------------
  @Override
  public void update() 
  {
    App_MinerMan app_mm = (App_MinerMan)app; 
    // Escape switches to the menu without clearing the level. R opens the confirmation with
    // lastConfirm 5, so confirmOk() reloads the level.
    if (App.keyPressed==Keys.ESCAPE)
    {
      app_mm.setWorld(app_mm.menu);
    }
    else if (App.keyPressed==Keys.R)
    {
      lastConfirm = 5;
      app_mm.confirm.msg = "RESTART LEVEL";
      app_mm.confirm.okText = "Restart level";
      app_mm.confirm.cancelText = "Back to game";
      app_mm.confirm.prevWorld = this;
      // init() builds the buttons from okText and cancelText, so it must come after they are set.
      app_mm.confirm.init();
      app_mm.setWorld(app_mm.confirm);
    }
    // The user and entities still update this frame even after a world switch above.
    app_mm.user.update();
    super.update();
  }

  // --------------------------------------------------------
  private void drawTileLayer(int num)
  {
    int n;
    int tiles[][] = map.layers.get(num).tiles;
    for (int j=0; j<tiles.length; j++)
    {
      for (int i=0; i<tiles[j].length; i++)
      {
        n = tiles[j][i]-1;
        if (n==-1) continue;
        // The index splits into row n/32 and column n%32, so n = 70 gives row 2, column 6. The y
        // value 16*(18-j) flips rows: map row 0 draws at y 288 and row 18 at y 0.
        spriteBatch.draw(tilesTRegion[n/32][n%32], 16*i, 16*(18-j));
      }
    }
  }

  // --------------------------------------------------------
  public void renderScene()
  {
    camera.position.x = 200;
    camera.position.y = 150;
    camera.zoom = 0.5f;
    useCamera();

    if (bgTexture!=null)
    {
      if (bgScroll)
      {
        // The offset grows by a fixed step per render call, so scroll speed follows frame rate.
        // The drawn region spans 0.78125 of the texture width, shifted by bgX, and v runs from
        // 0.5859 down to 0.
        bgX += 0.0005f;
        spriteBatch.draw(bgTexture, 0, 0, 400, 300, bgX, 0.5859f, 0.78125f+bgX, 0);
      }
      else spriteBatch.draw(bgTexture, 0, 0, 0, 0, 400, 300);
    }

    // Draw order is background, tile layer 0, sprite layer 0, tile layer 1, sprite layer 1, HUD,
    // then the user overlay; each step covers the ones before it.
    drawTileLayer(0);
    renderSprites(0);
    drawTileLayer(1);
    renderSprites(1);

    spriteBatch.draw(hudTexture, 0, 0, 0, 0, 400, 300);
    user.render(spriteBatch);
  }
  
  // --------------------------------------------------------
  @Override
  public void render() 
  {
    // The confirmation screen also calls this to draw the game behind its dialog.
    clearScreen();
    spriteBatch.begin();
    renderScene();
    spriteBatch.end();
  }

  // --------------------------------------------------------
  @Override
  public void confirmOk()
  {
    App_MinerMan app_mm = (App_MinerMan)app;
    switch (lastConfirm)
    {
      case 1:
        load();
        break;
      case 2:
        // Progress is advanced and saved before the completion check. After the final level the
        // saved index equals levels.size(), and load() wraps that back to 0.
        level++;
        app.config.setInt("level", level);
        user.save();
        if (level>=levels.size())
        {
          app.playMusic("data/textures/congrat.png");
          lastConfirm = 4;
          app_mm.confirm.msg = "CONGRATULATIONS!";
          app_mm.confirm.okText = "Go to credits";
          app_mm.confirm.cancelText = "Back to menu";
          app_mm.confirm.prevWorld = this;
          app_mm.confirm.init();
          app_mm.setWorld(app_mm.confirm);
          app_mm.menu.activeId = 1;
          app_mm.menu.itemContinue.disabled = true;
        }
        else 
        {
          load();
        }
        break;
      case 3: // RESETED
        // Starting over re-enables Continue in the menu, returns to level 0 and loads it.
        app_mm.menu.itemContinue.disabled = false;
        app_mm.menu.activeId = 2;
        reset();
        load();
        break;
      case 4: // GO TO CREDITS
        app_mm.setWorld(app_mm.credits);
        break;
      case 5: // RESTART LEVEL
        load();        
        break;
    }
  }

  // --------------------------------------------------------
  @Override
  public void confirmCancel()
  {
    App_MinerMan app_mm = (App_MinerMan)app;
    // Cancelling codes 2 and 5 does nothing here, so the game resumes as it was, because the
    // confirmation screen has already switched back to this world.
    switch (lastConfirm)
    {
      case 1:
      case 3: // RESETED
      case 4: // GO TO CREDITS
      app_mm.setWorld(app_mm.menu);
      break;
    }
  }
  // --------------------------------------------------------
}
