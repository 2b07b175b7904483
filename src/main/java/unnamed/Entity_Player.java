/*
 * The player's body entity: 10 by 16, grid clip value 1, with one sprite that User moves and
 * animates.
 */
package unnamed;

public class Entity_Player extends GameEntity {
	public GameSprite sprite;

	public Entity_Player(World world) {
		super(world);
		moveClipUseGrid = 1;
		size.x = 10;
		size.y = 16;
	}

	public void create() {

		sprite = new GameSprite(game.objectsTRegion[0][0]);
		sprite.setPosition(-3, -16);
		addSprite(sprite);

	}
}
