/*
 * A hazard that waits, then leaps up from its resting height under a steady pull and hurts the
 * player within 16 units. When it falls back below that height it resets and waits again. create
 * records the resting height and copies the configured speed and wait, so the position and setters
 * must be applied before it runs.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Animation;

public class Entity_Fireball extends GameEntity {
	private GameSprite sprite;
	private Animation anim;
	private float animTime;
	private float waitTime;
	private float startSpeedY = 20;
	private float waitMaxTime = 1;
	private float speedY;
	private float y;
	private boolean start;

	public Entity_Fireball(World world) {
		super(world);
		block = false;
		start = false;
	}
	
	public void setSpeed(float speed) {
		startSpeedY = speed;
	}

	public void setWaitTime(float time) {
		waitMaxTime = time;
	}

	public void create() {
		sprite = new GameSprite(game.objectsTRegion[10][0]);
		sprite.setPosition(0, -20);
		addSprite(sprite);

		animTime = (float) Math.random();

		anim = new Animation(0.07f, game.objectsTRegion[10][0], game.objectsTRegion[10][1], game.objectsTRegion[10][2],
				game.objectsTRegion[10][3]);

		speedY = startSpeedY;
		y = position.y;
		waitTime = waitMaxTime;
	}

	@Override
	public void update() {
	
		if (waitTime > 0) {
			waitTime -= world.app.getDeltaTime();
			return;
		}

		if (!start) {
			game.playSound(World_Game.SOUND_FIREBALL);
			start = true;
		}

		if (getDistanceToPlayer() < 16) {
			user.hit(1);
		}

		animTime += world.app.getDeltaTime();
		sprite.setRegion(anim.getKeyFrame(animTime, true));

		// Each update removes 2 from the vertical speed, so the default 20 climbs by 18, 16, ...
		// 2, then turns down until clamped at y.
		speedY -= 2;
		position.y += speedY;
		if (position.y < y) {
			position.y = y;
			speedY = startSpeedY;
			waitTime = waitMaxTime;
			start = false;
		}

		// Flips the sprite upside down while it is falling.
		sprite.setScale(1, speedY > 0 ? 1 : -1);
		
		super.update();
	}

}
