/*
 * Base menu screen. Up and Down move the selection among enabled items, tracked by item id in
 * activeId. Enter or Space plays a sound and calls onEnter(), which subclasses override. create()
 * loads two sounds: 0 for moving and 1 for entering. renderMenu() draws every item top-down,
 * colouring each by whether it is active or disabled.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;
import java.util.Iterator;

// --------------------------------------------------------
public class World_Menu extends World
{
  protected App_MinerMan app_mm;
  protected BitmapFont font;
  protected Texture titleTexture;
  protected ArrayList<MenuItem> items = new ArrayList<MenuItem>();
  /**
   * Holds an item id, not a list index.
   */
  public int activeId = 0;
  public World prevWorld;
	
  // --------------------------------------------------------
  public World_Menu(App app)
  {
    super(app);
    app_mm = (App_MinerMan)app;
  }
	
  // --------------------------------------------------------
  public void create()
  {
    sound = new Sound[2];
    sound[0] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/menu_step.ogg"));
    sound[1] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/menu_enter.ogg"));
    font = new BitmapFont();
    titleTexture = new Texture(Gdx.files.internal("data/textures/title.png"));
  }

  // --------------------------------------------------------
  public void update()
  {
    if (App.keyPressed==Keys.DOWN)
    {
      boolean use = false;
      MenuItem item;
      // Finds the item whose id equals activeId and moves to the next enabled item after it. On
      // the last enabled item nothing changes and no sound plays. For example, with ids 1, 2 and
      // 3, where 2 is disabled and 1 is active, Down selects 3.
      for (int i=0; i<items.size(); i++)
      {
        item = items.get(i);
        if (item.disabled) continue;
        if (use) 
        {
          activeId = item.id;
          playSound(0);
          return;
        }
        else if (item.id==activeId) use = true;
      }
    }
    else if (App.keyPressed==Keys.UP)
    {
      boolean use = false;
      MenuItem item;
      // Same search as for Down, scanning the list backwards.
      for (int i=items.size()-1; i>=0; i--)
      {
        item = items.get(i);
        if (item.disabled) continue;
        if (use) 
        {
          activeId = item.id;
          playSound(0);
          return;
        }
        else if (item.id==activeId) use = true;
      }
    }
    else if (App.keyPressed==Keys.ENTER || App.keyPressed==Keys.SPACE)
    {
      playSound(1);
      onEnter();
    }
  }
	
  // --------------------------------------------------------
  public void renderMenu(float x, float y)
  {
    MenuItem item;
    int c = 0;
	
    for (Iterator<MenuItem> it = items.iterator(); it.hasNext(); ) 
    {
      item = it.next();
      // The active colour takes precedence even over a disabled item; disabled items are drawn at
      // half alpha.
      if (activeId==item.id) font.setColor(1, 1, 0.5f, 1);
      else if (item.disabled) font.setColor(0.8f, 0.7f, 0.5f, 0.5f);
      else font.setColor(0.8f, 0.7f, 0.5f, 1);
      // Each row is 18 pixels below the one before it, and the first sits at y.
      font.draw(spriteBatch, item.name, x, y-c*18);
      c++;
    }
  }

  // --------------------------------------------------------
  public void onEnter()
  {
		
  }

  // --------------------------------------------------------
}
