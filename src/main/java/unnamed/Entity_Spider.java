/*
 * A spider that shuttles vertically in its column, hurting the player within 16 units. It travels
 * between the cell under the nearest solid cell above it and the cell over the nearest solid cell
 * below it. A 1-pixel thread hangs from the upper end down to the spider. Its range is fixed once
 * in create.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Entity_Spider extends GameEntity {
	public GameSprite sprite;
	public GameSprite sprite2;
	private Vector2 pos1 = new Vector2();
	private Vector2 pos2 = new Vector2();
	private boolean startDir = true;
	private float speed = 70;

	public Entity_Spider(World world) {
		super(world);
		block = false;
	}

	public void setStartDir(boolean dir) {
		startDir = dir;
	}

	public void setSpeed(float newSpeed) {
		speed = newSpeed;
	}

	public void create() {
		
		sprite = new GameSprite(game.objectsTRegion[7][0]);
		sprite.setPosition(-1, -17);
		addSprite(sprite);

		int mx = (int)((position.x + 8) / 16f);
		int my = (int)(position.y / 16f);

		pos1.x = position.x;
		pos2.x = position.x;

		int py = my;
		// Scans up for the first bit-1 cell, stopping at row 20; pos1 sits one cell below it, e.g.
		// solid row 7 gives y 96.
		while (py < 20 && !world.grid.is(mx, py, 1))
			py++;
		pos1.y = py * 16 - 16;

		py = my;
		// With no floor the scan stops at row -1, giving pos2 y 0.
		while (py > -1 && !world.grid.is(mx, py, 1))
			py--;
		pos2.y = py * 16 + 16;

		sprite2 = new GameSprite(new TextureRegion(game.objectsTexture, 0, 120, 1, 1));
		sprite2.setPosition(position.x + 8, pos1.y);
		sprite2.setOrigin(0f, 0f);

		world.addSprite(sprite2);
	}

	@Override
	public void update() {
		super.update();
	
		if (getDistanceToPlayer() < 16) {
			user.hit(1);
		}

		// A new move is issued only when standing. At either end it heads for the other;
		// elsewhere startDir picks.
		if (state == STATE_STAND) {
			if (position.equals(pos1))
				moveTo(pos2, speed, 0f);
			else
				if (position.equals(pos2))
					moveTo(pos1, speed, 0f);
				else
					if (startDir)
						moveTo(pos1, speed, 0f);
					else
						moveTo(pos2, speed, 0f);
		}

		// The negative gap to pos1 stretches the thread downward from its (0, 0) origin at pos1 to
		// the spider.
		sprite2.setScale(1, position.y - pos1.y);
	}
}
