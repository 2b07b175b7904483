/*
 * Base for level entities. It casts the world to World_Game, takes the shared User from the app
 * and starts active with act true.
 */
package unnamed;

public class GameEntity extends Entity {
	protected World_Game game;
	protected User user;
	protected boolean act;

	public GameEntity(World world) {
		super(world);
		game = (World_Game) world;

		App_MinerMan app_mm = (App_MinerMan) game.getApp();
		user = app_mm.user;
		act = true;

	}

	public float getDistanceToPlayer() {

		Entity_Player player = user.getEntity();
		// 10000 lies far beyond every touch radius used (12 to 16), so with no player nothing
		// triggers.
		if (player == null)
			return 10000;
		return position.dst(player.position);
	}
}
