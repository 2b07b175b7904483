/*
 * A worm that patrols a ledge, hurting the player within 14 units. It walks between the ends of
 * the run of empty cells that have solid ground directly beneath. It mirrors its sprite to face
 * the way it moves. create fixes both ends from the grid at spawn, so later grid changes do not
 * alter the patrol.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;

public class Entity_Worm extends GameEntity {
	public GameSprite sprite;
	private Vector2 pos1 = new Vector2();
	private Vector2 pos2 = new Vector2();
	private Animation anim;
	private float animTime;
	private boolean startDir = true;
	private float speed = 40;

	public Entity_Worm(World world) {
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
	
		sprite = new GameSprite(game.objectsTRegion[8][0]);
		sprite.setPosition(-1, -16);
		addSprite(sprite);

		anim = new Animation(0.15f, game.objectsTRegion[8][0], game.objectsTRegion[8][1], game.objectsTRegion[8][2],
				game.objectsTRegion[8][1]);

		animTime = (float) Math.random();

		int my = (int) (position.y / 16f);
		int mx = (int) (position.x / 16f);

		pos1.y = position.y;
		pos2.y = position.y;

		// zemin boyunca yurume sinirlarini bulur
		int px = mx;
		// Moves right while the cell is empty and the one below is solid, capped at column 25.
		// pos1 is one cell before the first failing column, e.g. px 9 gives x 128.
		while (px < 25 && !world.grid.is(px, my, 1) && world.grid.is(px, my - 1, 1))
			px++;
		pos1.x = px * 16 - 16;

		px = mx;
		// The px > -1 bound stops the scan at the left edge, giving pos2 x 0.
		while (px > -1 && !world.grid.is(px, my, 1) && world.grid.is(px, my - 1, 1))
			px--;
		pos2.x = px * 16 + 16;
	}

	@Override
	public void update() {
	
		super.update();
	
		if (getDistanceToPlayer() < 14) {
			user.hit(1);
		}

		// A new move is issued only when standing. The scale flip keeps the sprite facing its
		// direction.
		if (state == STATE_STAND) {
			if (position.equals(pos1)) {
				moveTo(pos2, speed, 0f);
				sprite.setScale(1, 1);
			} else
				if (position.equals(pos2)) {
					moveTo(pos1, speed, 0f);
					sprite.setScale(-1, 1);
				} else
					if (startDir) {
						moveTo(pos1, speed, 0f);
						sprite.setScale(-1, 1);
					} else {
						moveTo(pos2, speed, 0f);
						sprite.setScale(1, 1);
					}
		}

		// The random start phase from create keeps worms spawned together out of step.
		animTime += world.app.getDeltaTime();
		sprite.setRegion(anim.getKeyFrame(animTime, true));
	}
}
