/*
 * Base for every screen of the game. It holds a camera, a sprite batch, a list of sprites drawn by
 * layer, a grid and an entity manager, and plays sounds only when the config allows. Subclasses
 * load their assets in create() and override update() and render(). The default update() only
 * advances the entity manager. confirmOk() and confirmCancel() are empty hooks that a confirmation
 * screen calls back into. The camera is static, so each constructor and each resize() replaces the
 * one camera that all worlds share.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Iterator;

// --------------------------------------------------------
public abstract class World  
{
  /**
   * Static, so all worlds read whichever camera was set last by a constructor or by resize().
   */
  protected static OrthographicCamera camera;
  protected SpriteBatch spriteBatch;
  protected ArrayList<GameSprite> sprites;
  protected Grid grid;
  protected EntityManager entityMgr;
  /**
   * Left null here; subclasses build it in create(), and playSound() indexes into it.
   */
  protected Sound sound[];
  protected App app;

  /**
   * The confirmation screen sets this public flag before handing control back; nothing in this
   * class reads it.
   */
  public boolean skipUpdate;
	
  // --------------------------------------------------------
  public World(App app)
  {
    this.app = app;
    camera = new OrthographicCamera();
    spriteBatch = new SpriteBatch();
    sprites = new ArrayList<GameSprite>();
    entityMgr = new EntityManager(app);
  }
	
  // --------------------------------------------------------
  public App getApp() 
  {
    return app;
  }

  // --------------------------------------------------------
  public abstract void create();
  public void update() 
  { 
    entityMgr.update();
  }
  protected void render() { }
	
  // --------------------------------------------------------
  public void confirmOk() { }
  public void confirmCancel() { }

  // --------------------------------------------------------
  public void playSound(int soundId, float vol)
  {
    // Sound is off when the "sound" config entry is 0 or missing, because the default is 0, so
    // nothing plays until it is set to a nonzero value.
    if (app.config.getInt("sound", 0)==0) return;
    // soundId must be a valid index into the array the subclass built; an array that was never
    // built, or an index out of range, throws.
    sound[soundId].play(vol);
  }
  public void playSound(int soundId) { playSound(soundId, 1.0f); }
	
  // --------------------------------------------------------
  public Grid getGrid() 
  {
    return grid;
  }

  // --------------------------------------------------------
  public EntityManager getEntityManager() 
  {
    return entityMgr;
  }

  // --------------------------------------------------------
  public void addSprite(GameSprite sprite) 
  {
    sprites.add(sprite);
  }

  // --------------------------------------------------------
  public void removeSprite(Sprite sprite)
  {
    sprites.remove(sprite);
    sprite = null;
  }

  // --------------------------------------------------------
  public void addEntity(Entity e)
  {
    entityMgr.add(e);
  }
	
  // --------------------------------------------------------
  public void removeEntity(Entity e)
  {
    entityMgr.remove(e);
  }

  // --------------------------------------------------------
  protected void renderSprites(int layer) 
  {
    int i;
    GameSprite o;
    // The size is read once before the loop. Each visible sprite on the requested layer is drawn
    // in list order, so within a layer a sprite added later covers an earlier one.
    int s = sprites.size();
    if (!(s>0)) return;
    for (i=0; i<s; i++)
    {
      o = sprites.get(i);
      if (!o.isVisible()) continue; 
      if (o.getLayer()!=layer) continue;
      // Must run between spriteBatch.begin() and end(), as the subclasses' render methods arrange.
      o.draw(spriteBatch);
    }
  }

  // --------------------------------------------------------
  public OrthographicCamera getCamera()
  {
    return camera;
  }

  // --------------------------------------------------------
  public void clearScreen() 
  {
    // Clears to fully transparent black.
    Gdx.gl10.glClearColor(0, 0, 0, 0);
    Gdx.gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
  }

  // --------------------------------------------------------
  protected void useCamera() 
  {
    // Flat 2D setup: textures are enabled and culling and depth test are disabled, so sprites
    // appear in the order they are submitted.
    Gdx.gl10.glEnable(GL10.GL_TEXTURE_2D);
    Gdx.gl10.glDisable(GL10.GL_CULL_FACE);
    Gdx.gl10.glDisable(GL10.GL_DEPTH_TEST);
	
    // update() rebuilds the matrices from the position and zoom the caller set just before, and
    // apply() loads them into the GL10 pipeline.
    camera.update();
    camera.apply(Gdx.gl10);
  }

  // --------------------------------------------------------
  public void removeSprites()
  {
    GameSprite o;
    for (Iterator<GameSprite> it = sprites.iterator(); it.hasNext(); ) 
    {
      o = it.next();
      o = null;
    }
    // The list ends up empty, so renderSprites() draws nothing until sprites are added again.
    sprites.clear();
  }
	
  // --------------------------------------------------------
  public void resize(int width, int height) 
  {
    // Builds a new shared camera sized from Gdx.graphics. setToOrtho(false) makes y point up, with
    // the origin at the bottom left.
    camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
  }
	
}
