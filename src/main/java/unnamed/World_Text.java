/*
 * Reads a text asset into lines and draws them over the game scene on a background tile, either
 * fixed or scrolling upward in a loop. Enter, Escape or Space goes back to the menu. Subclasses
 * set path and scroll in their constructors, and create relies on both.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class World_Text extends World {

	protected App_MinerMan app_mm;
	protected BitmapFont font;
	
	protected boolean scroll;
	protected float y, h; 
	
	protected String path = "";
	protected String[] lines;
	
	public World_Text (App app) {
		super(app);
		app_mm = (App_MinerMan)app;
	}
	
	@Override
	public void create () {
		
		font = new BitmapFont();
		
		String text = "";
		InputStream in = Gdx.files.internal(path).read();
		Scanner scanner = new Scanner(in);
		
		try {
			// The "\A" delimiter makes next() return the whole stream as one token; an empty file
			// throws, and text stays empty.
			text = scanner.useDelimiter("\\A").next();
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		} finally {
			// Closing the scanner closes the stream too.
			scanner.close();
		}
			
		// CRLF is replaced first so that it doesn't turn into two breaks.
		text = text.replaceAll("\r\n", "\n");
		text = text.replaceAll("\r", "\n");
		
		lines = text.split("\n");		
		// The scroll span is 18 pixels per line plus 300 for the view; for example, 10 lines give
		// 480.
		h = lines.length * 18 + 300;
		// Scrolling text starts at 0, below the view, and rises; fixed text sits near the top at
		// 280.
		y = scroll ? 0 : 280;
		
	}
	
	@Override
	public void update () {

		super.update();
		if (App.keyPressed == Keys.ENTER || App.keyPressed == Keys.ESCAPE || App.keyPressed == Keys.SPACE) {
			app_mm.setWorld(app_mm.menu);
		}
				
	}
	
	@Override
	public void render () {
		
		// render game background
		app_mm.game.render();

		// set camera and draw background
		spriteBatch.begin();
		camera.zoom = 0.5f;
		camera.position.x = 200f;
		camera.position.y = 150f;
		useCamera();
		spriteBatch.draw(app_mm.game.objectsTRegion[6][1], 0f, 0f, 400f, 300f);
		
		String line;
		
		font.setColor(1, 1, 1, 1f);
		
		if (scroll) {
			y += 1f;
			// Starts over once all the text has passed the top.
			if (y > h) y = 0;
		}

		float ty = y;

		for (int i=0; i<lines.length; i++) {
			
			line = lines[i];
			font.draw(spriteBatch, line, 20f, ty);
			ty -= 18;

			// an empty line makes the next line a yellow heading
			if (line.length() == 0) font.setColor(1, 1, 0, 1f);
			else font.setColor(1, 1, 1, 1f);
			
		}
		
		spriteBatch.end();
		
	}
	
}
