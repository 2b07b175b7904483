/*
 * A non-blocking exit marker. Once the player is within 12 units and holds as many gold pieces as
 * the level reports, it switches the app to the confirm world with a finished message and plays
 * the finish sound.
 */
package unnamed;

public class Entity_Exit extends GameEntity {
	private GameSprite sprite;

	public Entity_Exit(World world) {
		super(world);
		block = false;
	}

	public void create() {
		sprite = new GameSprite(game.objectsTRegion[2][0]);
		sprite.setPosition(-3, -16);
		addSprite(sprite);
	}

	@Override
	public void update() {
		super.update();
		if (getDistanceToPlayer() < 12 && game.user.getGoldCount() == game.getGoldCount()) {
			game.lastConfirm = 2;
			App_MinerMan app_mm = (App_MinerMan) game.app;
			app_mm.confirm.msg = "FINISHED!";
			app_mm.confirm.okText = "Go to the next level";
			app_mm.confirm.cancelText = "";
			app_mm.confirm.prevWorld = world;
			app_mm.confirm.init();
			app_mm.setWorld(app_mm.confirm);
			game.playSound(World_Game.SOUND_FINISH);
		}
	}
}
