/*
 * Splash screen that shows one image until three seconds have passed or Enter, Space or Escape is
 * pressed. It then loads the game level and switches to the menu.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;

// --------------------------------------------------------
public class World_Dynart extends World 
{
  private App_MinerMan app_mm;
	
  private Texture tex;
  /**
   * Seconds since this screen started, summed from the app's frame delta; it is not reset here.
   */
  private float t;

  // --------------------------------------------------------
  public World_Dynart(App app)
  {
    super(app);
    app_mm = (App_MinerMan)app; 
  }
	
  // --------------------------------------------------------
  public void create()
  {
    tex = new Texture(Gdx.files.internal("data/textures/dynart.png"));
  }
	
  // --------------------------------------------------------
  public void update()
  {
    t += app.getDeltaTime();
    if (t>3.0f || App.keyPressed==Keys.ENTER || 
                  App.keyPressed==Keys.SPACE ||
                  App.keyPressed==Keys.ESCAPE)
    {
      // The game level is loaded before the menu is shown.
      app_mm.game.load();
      app_mm.setWorld(app_mm.menu);
      return;
    }
  }	

  // --------------------------------------------------------
  public void render() 
  {
    clearScreen();
    spriteBatch.begin();
    // The view is centred on (200,150), the middle of a 400 by 300 area, and the 256-pixel image
    // at x 72 is centred horizontally (72 + 128 = 200).
    camera.zoom = 0.5f;
    camera.position.x = 200;
    camera.position.y = 150;
    useCamera();
    spriteBatch.draw(tex, 72, 20, 256, 256);
    spriteBatch.end();
  }
}
