/*
 * Confirmation dialog drawn over the game screen. A caller sets msg, okText, cancelText and
 * prevWorld, calls init(), and switches to it. On Enter it switches back to prevWorld, flags it
 * with skipUpdate, and calls confirmOk() when the first item is active, otherwise confirmCancel().
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

// --------------------------------------------------------
public class World_Menu_Confirm extends World_Menu
{
  private App_MinerMan app_mm;
  private Texture menuTexture;
  public String msg;
  public String okText;
  public String cancelText;
  /**
   * Shadows the prevWorld field in World_Menu; this one is the field that onEnter() reads.
   */
  public World prevWorld;
  
  // --------------------------------------------------------
  public World_Menu_Confirm(App app)
  {
    super(app);
    app_mm = (App_MinerMan)app; 
  }
  
  // --------------------------------------------------------
  @Override
  public void create()
  {
    super.create();
    menuTexture = new Texture(Gdx.files.internal("data/textures/menu.png"));
  }
  
  public void init()
  {
    activeId = 1;
    items.clear();
    items.add(new MenuItem(okText, 1));
    // An empty cancelText gives a one-button dialog.
    if (cancelText.length()>0) items.add(new MenuItem(cancelText, 2));
  }
  
  // --------------------------------------------------------
  @Override
  public void onEnter()
  {
    // The world is switched before the callback, so a setWorld() inside the callback, for example
    // to the menu or credits, takes effect last.
    app_mm.setWorld(prevWorld);
    prevWorld.skipUpdate = true;
    if (activeId==1) prevWorld.confirmOk();
    else prevWorld.confirmCancel();
  }

  // --------------------------------------------------------
  @Override
  public void render() 
  {
    // The game screen is always drawn first as the backdrop, with its own begin and end, whatever
    // prevWorld is; the dialog is then drawn on top.
    app_mm.game.render();
    spriteBatch.begin();
    camera.zoom = 0.5f;
    camera.position.x = 200;
    camera.position.y = 150;
    useCamera();
    // With only one button, the message sits 10 pixels lower.
    float y = cancelText.length()>0 ? 0 : 10;
    spriteBatch.draw(menuTexture, 100, 100, 200, 100);
    font.setColor(1, 1, 1, 1);
    font.draw(spriteBatch, msg, 120, 180-y);
    renderMenu(120, 150);
    spriteBatch.end();
  }
  
  // --------------------------------------------------------
}
