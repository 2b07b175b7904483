/*
 * A collectible heart that loops frames 0, 1, 2, 1 of row 1. When the player comes within 14 units
 * it flies to (80, 15) on layer 1, and on arriving exactly there it removes itself and gives the
 * user one heart.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;

public class Entity_Hearth extends GameEntity {
	private GameSprite sprite;
	private Animation anim;
	private float animTime;

	public Entity_Hearth(World world) {
		super(world);
		block = false;
	}

	public void create() {
		sprite = new GameSprite(game.objectsTRegion[1][0]);
		sprite.setPosition(-3, -16);
		addSprite(sprite);

		// Unlike gold, this animation starts at phase zero.
		anim = new Animation(0.15f, game.objectsTRegion[1][0], game.objectsTRegion[1][1], game.objectsTRegion[1][2],
				game.objectsTRegion[1][1]);
	}

	@Override
	public void update() {

		animTime += world.app.getDeltaTime();
		sprite.setRegion(anim.getKeyFrame(animTime, true));

		super.update();

		if (!act) {
			if (position.x == 80 && position.y == 15) {
				world.removeEntity(this);
				user.pickupHearth();
			}
		} else
			if (getDistanceToPlayer() < 14) {
				act = false;
				sprite.setLayer(1);
				moveTo(new Vector2(80, 15), 800, 0.05f);
				game.playSound(World_Game.SOUND_PICKUP);
			}
	}

}
