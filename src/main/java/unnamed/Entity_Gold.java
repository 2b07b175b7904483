/*
 * A collectible gold piece whose animation starts at a random phase. When the player comes within
 * 14 units it stops reacting, moves to layer 1 and flies to (140, 15). Once it sits exactly there
 * it removes itself and gives the user one gold.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;

public class Entity_Gold extends GameEntity {
	private GameSprite sprite;
	private Animation anim;
	private float animTime;

	public Entity_Gold(World world) {
		super(world);
		block = false;
		animTime = (float) Math.random();
	}

	public void create() {
		sprite = new GameSprite(game.objectsTRegion[3][0]);
		sprite.setPosition(-3, -16);
		addSprite(sprite);

		anim = new Animation(0.1f, game.objectsTRegion[3][0], game.objectsTRegion[3][1], game.objectsTRegion[3][2],
				game.objectsTRegion[3][3], game.objectsTRegion[3][4], game.objectsTRegion[3][5]);
	}

	@Override
	public void update() {
	
		animTime += world.app.getDeltaTime();
		sprite.setRegion(anim.getKeyFrame(animTime, true));

		super.update();

		if (!act) {
			// act is false only after the move was issued, so this branch only waits for the
			// flight to end exactly on the target.
			if (position.x == 140 && position.y == 15) {
				world.removeEntity(this);
				user.pickupGold();
			}
		} else
			if (getDistanceToPlayer() < 14) {
				act = false;
				sprite.setLayer(1);
				moveTo(new Vector2(140, 15), 800, 0.05f);
				game.playSound(World_Game.SOUND_PICKUP);
			}
	}

}
