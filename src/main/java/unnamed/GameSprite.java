/*
 * A libGDX Sprite that also carries a draw layer, default 0, and a visibility flag, default true.
 * Pickups move to layer 1, and User blinks the player through the flag.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class GameSprite extends Sprite {

	private int layer;
	private boolean visible = true;

	public GameSprite(TextureRegion tregion) {
		super(tregion);
	}

	public void setLayer(int newLayer) {
		layer = newLayer;
	}

	public int getLayer() {
		return layer;
	}

	public void setVisible(boolean newVisible) {
		visible = newVisible;
	}

	public boolean isVisible() {
		return visible;
	}
}
