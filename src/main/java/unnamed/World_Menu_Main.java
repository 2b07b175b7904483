/*
 * Builds a seven-entry main menu, draws it over the running game scene, and acts on the chosen
 * entry. It can start or resume play, toggle the sound and music settings kept in the config, or
 * open the help and credits screens. A new game and quitting both go through the shared confirm
 * screen, and confirmOk then finishes the restart or quit.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class World_Menu_Main extends World_Menu {

	private Texture menuTexture;
	
	public MenuItem itemContinue;
	private MenuItem itemSound, itemMusic;
	
	public World_Menu_Main (App app) {
		super(app);
	}
	
	@Override
	public void create () {

		super.create();

		int level = app.config.getInt("level", 0);
		// Continue counts as unusable when no level is saved (0), when the saved level equals the
		// level count, or when no lives remain; for example, level 0 gives firstLevel true.
		boolean firstLevel = level == 0 || level == app_mm.game.getLevelCount() || app_mm.game.user.live <= 0;
		
		itemContinue = new MenuItem("Continue game", 2, firstLevel);
		// A stored 0, or a missing key that defaults to 0, shows "off"; any other value shows
		// "on".
		String on = (app.config.getInt("sound", 0) == 0 ? "off" : "on");
		itemSound = new MenuItem("Sound: "+on, 3);
		on = (app.config.getInt("music", 0) == 0 ? "off" : "on");
		itemMusic = new MenuItem("Music: "+on, 4);

		items.add(new MenuItem("Start new game", 1));
		items.add(itemContinue);
		items.add(itemSound);
		items.add(itemMusic);
		items.add(new MenuItem("Help", 5));
		items.add(new MenuItem("Credits", 6));
		items.add(new MenuItem("Quit game", 7));
		
		// The ids given to the items above (1 to 7) are what activeId and onEnter compare against.
		activeId = firstLevel ? 1 : 2;
		
		menuTexture = new Texture(Gdx.files.internal("data/textures/menu.png"));
		
	}
	
	@Override
	public void render () {
		
		// render game background
		app_mm.game.render();
		
		// set camera and render sprites
		spriteBatch.begin();
		camera.zoom = 0.5f;
		camera.position.x = 200f;
		camera.position.y = 150f;
		useCamera();
		
		spriteBatch.draw(menuTexture, 100f, 50f, 200f, 145f);
		spriteBatch.draw(titleTexture, 50f, -20f, 400f, 300f);
		
		renderMenu(150f, 184f);
		
		spriteBatch.end();
		
	}
	
	@Override
	public void onEnter () {

		// An enabled Continue means there is progress that a new game would discard, so the player
		// must confirm first; a disabled one resets and loads straight away.
		if (activeId == 1) {
			if (!itemContinue.disabled) {
				app_mm.confirm.msg = "START NEW GAME";
				app_mm.confirm.okText = "Restart game";
				app_mm.confirm.cancelText = "Back to menu";
				app_mm.confirm.prevWorld = this;
				app_mm.confirm.init();
				
				app_mm.setWorld(app_mm.confirm);
				return;
			} else {
				// This lets a later return to the menu offer resuming the game just started.
				itemContinue.disabled = false;
				activeId = 2;
				app_mm.game.reset();
				app_mm.game.load();
				
				app_mm.setWorld(app_mm.game);
			}
		}
		
		else
		if (activeId == 2) {
			// After a death the level is reloaded before play resumes.
			if (app_mm.game.user.isDied()) {
				app_mm.game.load();
			}
			app_mm.setWorld(app_mm.game);
		}
		
		else
		if (activeId == 3) {
			// The current state is read from the label, not the config, so label and stored value
			// must stay in step.
			if (itemSound.name.equals("Sound: on")) {
				itemSound.name = "Sound: off";
				app.config.setInt("sound", 0);
			} else {
				itemSound.name = "Sound: on";
				app.config.setInt("sound", 1);
			}
		}
		
		else
		if (activeId == 4) {
			if (itemMusic.name.equals("Music: on")) {
				itemMusic.name = "Music: off";
				// Music volume changes at once, while the sound branch only stores its setting.
				app.setMusicVolume(0f);
				app.config.setInt("music", 0);
			} else {
				itemMusic.name = "Music: on";
				app.setMusicVolume(0.4f);
				app.config.setInt("music", 1);
			}
		}
		
		else
		if (activeId == 5) {
			app_mm.setWorld(app_mm.help);
		}
		
		else
		if (activeId == 6) {
			app_mm.setWorld(app_mm.credits);
		}
		
		else
		if (activeId == 7) {
			app_mm.confirm.msg = "QUIT GAME";
			app_mm.confirm.okText = "Exit to system";
			app_mm.confirm.cancelText = "Back to menu";
			app_mm.confirm.prevWorld = this;
			app_mm.confirm.init();
			
			app_mm.setWorld(app_mm.confirm);
		}
		
	}
	
	@Override
	public void confirmOk () {
		if (activeId == 1) {
			// Disabling Continue sends the following onEnter call down the direct reset-and-load
			// branch instead of reopening the confirm screen.
			itemContinue.disabled = true;
			onEnter();
		}
		
		if (activeId == 7) {
			Gdx.app.exit();
		}
	}
	
}
