/*
 * Holds the player's run state and drives the player entity each frame. It reads input, applies
 * gravity, acceleration and friction, and clips each axis separately. It also picks the animation
 * frame and handles damage with a blinking invulnerable spell. On death the body falls off screen
 * before the game-over confirm appears. Lives and hearts live in app.config, so create, clear and
 * setEntity come before update has any effect.
 */
package unnamed;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class User {

	private Entity_Player entity;
	private Vector2 speed = new Vector2();
	private Vector2 maxSpeed = new Vector2(5f, 15.9f);
	private Vector2 acc = new Vector2(1.4f, 2.0f);
	private boolean canJump;
	/**
	 * Counts updates in the current jump chain; capped at 4, which makes jump height depend on how
	 * long the button is held.
	 */
	private int jumpCounter;
	private float walkTime;
	private float oldWalkTime;
	private Animation walkAnim;
	/**
	 * Seconds of invulnerability left; hit sets 2 and update counts it down while blinking.
	 */
	private float godTime;
	private float startTime;
	private float stepTime;
	private int hearth;
	private int hearthBackup;
	public int live;
	private int gold = 0;
	private boolean died;
	private boolean down;
	private int boxSound;
	private App_MinerMan app;
	private World_Game game;

	private BitmapFont font;

	public User(App_MinerMan appMm) {
		app = appMm;
		game = appMm.game; // World_Game
		hearth = app.config.getInt("hearth", 3); // config(yapilandirma) dosyasindan alir
		live = app.config.getInt("live", 3);
		boxSound = 0;
	}

	// font ve yurume animasyonunu olusturur
	public void create() {

		font = new BitmapFont();

	
		walkAnim = new Animation(0.15f, app.game.objectsTRegion[0][0], app.game.objectsTRegion[0][1]);
		walkTime = 0;
		startTime = 2f;
	}

	// Oyunu yeniden baslatir, hayatlari ve kalpleri sifirlar
	public void reset() {
		// Only the live field is reset here; hearth is reloaded from config by the next clear.
		app.config.setInt("live", 3);
		app.config.setInt("hearth", 3);
		live = 3;
	}


	public void clear() {
		godTime = 0;
		gold = 0;
		entity = null;
		died = false;
		speed.set(0, 0);
		jumpCounter = 0;
		hearth = app.config.getInt("hearth", 3);
	}


	public void setEntity(Entity_Player e) {
		entity = e;
	}

	
	public Entity_Player getEntity() {
		return entity;
	}

	
	public int getGoldCount() {
		return gold;
	}

	
	/**
	 * Takes a life, then opens the confirm world. With no lives left, Continue is disabled and
	 * lastConfirm is 3; otherwise it is 1, to restart the level.
	 */
	public void gameOver() {
		game.removeEntity(entity);
		app.confirm.msg = "GAME OVER";
		app.confirm.prevWorld = game;

		live--;

		if (live <= 0) {
			app.menu.itemContinue.disabled = true;
			app.menu.activeId = 1;
			game.lastConfirm = 3;
			app.confirm.okText = "Restart game";
			app.confirm.cancelText = "Back to menu";
		} else {
			game.lastConfirm = 1;
			app.confirm.okText = "Restart level";
			app.confirm.cancelText = "Back to menu";
		}

		app.confirm.init();
		app.setWorld(app.confirm);

		game.playSound(World_Game.SOUND_OVER);
		app.config.setInt("live", live);
		app.config.save();
	}

	// kullanicinin hareketlerini yapar
	public void update() {
		if (entity == null)
			return;

		// carpisilan entity bilgisini sifirlar
		entity.clipperEntity = null;

		// damage alinca karakterin sekebilmesi icin
		if (godTime == 2)
			speed.y = 7f;

		// Once dead, input is ignored and the body drifts with its x speed under gravity until y
		// drops below 0.
		if (died) {
			if (entity.position.y < 0)
				gameOver();
			else {
				godTime = 0;
				speed.y -= acc.y;
				entity.sprite.setRegion(game.objectsTRegion[0][1]);
				entity.position.x += speed.x;
				entity.position.y += speed.y;
			}
			return;
		}
		// F ya da SPACE tusuna basilmissa ve canJump ya da jumpCounter uygunsa
		// ziplama yapar
		boolean jumpButtonDown = App.isKeyDown(Input.Keys.F) || App.isKeyDown(Input.Keys.SPACE);

		
		// From the ground or mid-chain, each held update sets y speed to 11, up to 4 times;
		// releasing zeroes the counter so the chain cannot resume.
		if (jumpButtonDown && (canJump || jumpCounter > 0) && jumpCounter < 4){
			speed.y = 11f;
			jumpCounter++;
			startTime = 0;
		}
		else
			jumpCounter = 0;

		// yercekimi simulasyonu
		speed.y -= acc.y;

		// The sprite shows on even tenths of a second, giving five blinks per second.
		godTime -= app.getDeltaTime();
		if (godTime < 0) {
			godTime = 0;
			entity.sprite.setVisible(true);// objeleri gizle ya da ekranda goster
		} else {
			int t = (int) (godTime * 10);
			entity.sprite.setVisible(t % 2 == 0);
		}

		// Runs after the godTime block, so this spawn blink decides visibility while both are
		// active.
		if (startTime > 0) {
			int t = (int) (startTime * 10);
			entity.sprite.setVisible(t % 2 == 0);
			startTime -= app.getDeltaTime();
		}

		if (Math.abs(speed.y) > maxSpeed.y)
			speed.y = Math.signum(speed.y) * maxSpeed.y;

		if (App.isKeyDown(Input.Keys.RIGHT)) {
			speed.x += acc.x;
			startTime = 0;
		} else if (App.isKeyDown(Input.Keys.LEFT)) {
			speed.x += -acc.x;
			startTime = 0;
		} else {
			// Friction steps 1.4 toward zero and snaps to 0 below 2.8, e.g. 3.0 becomes 1.6, then
			// 0 in the same update.
			if (speed.x > 0)
				speed.x -= acc.x;
			else
				speed.x += acc.x;

			if (Math.abs(speed.x) - acc.x < acc.x)
				speed.x = 0;
		}

		if (Math.abs(speed.x) > maxSpeed.x)
			speed.x = Math.signum(speed.x) * maxSpeed.x; // Max speed

		// karakter hareket etmeyi engelliyorsa hiz
		// sifirlanir
		entity.position.x += speed.x;
		// A blocked move zeroes x speed. A blocking box is pushed by the same amount, and its
		// sound plays on every other push.
		if (entity.clipX()) {
			if (entity.clipperEntity != null) {
				if (entity.clipperEntity instanceof Entity_Box) {
					entity.clipperEntity.position.x += speed.x;
					if (boxSound == 0)
						game.playSound(World_Game.SOUND_BOX);
					boxSound++;
					if (boxSound == 2)
						boxSound = 0;
				} else
					boxSound = 0;
			}
			speed.x = 0;
		}

		canJump = false; // hareket etmeden once canJump false olmali
		entity.position.y += speed.y;

		entity.clipperGrid = 0;
		boolean inAir = false;
		if (entity.clipY()) { // engele carpinca entity.clipperGrid degerini
								// atar
			if (speed.y < 0) {
				// Only a release allows the next jump, so holding the button does not bounce again
				// on landing.
				canJump = !jumpButtonDown; // canJump true/false durumuna donusturur
				if (!down)
					game.playSound(World_Game.SOUND_DOWN);
				down = true;
				walkTime += app.getDeltaTime();
			} else
				inAir = true;

			if (entity.clipperGrid == 3)
				hit(1);

			// Any vertical clip, floor or ceiling, ends the jump chain, so a ceiling cuts the jump
			// short.
			jumpCounter = 0;
			speed.y = 0;
		} else {
			walkTime = 0;
			down = false;
		}

		// karakterin saga ve sola hareketine gore yonunu ayarlar
		if (speed.x > 0) {
			entity.sprite.setScale(1, 1);
		} else if (speed.x < 0) {
			entity.sprite.setScale(-1, 1); //  yon degisecekse x = -1
		}

		// karakterin hareketine gore animasyonu ayarlar
		if (speed.y == 0 && !inAir) { // karakter zeminde ise
			if (speed.x != 0) // koşuyorsa kare animasyonunu
				entity.sprite.setRegion(walkAnim.getKeyFrame(walkTime, true));
			else
				// standby animasyonu
				entity.sprite.setRegion(game.objectsTRegion[0][0]);
		} else
			// ziplaniyorsa
			entity.sprite.setRegion(game.objectsTRegion[0][1]);

		// karakter cukura dusunce

		if (game.grid.is((int) (entity.position.x / 16), (int) ((entity.position.y + 8) / 16), 8))
			entity.position.y = -1;

		// ekranin altina dusunce karakter olur
		if (entity.position.y < 0) {
			// The bit-8 pit check above forces y to -1, so pits and falling off the screen both
			// end here.
			died = true;
		}

		// karakter yururken ses cikarir seslendiriyor
		if (!entity.position.equals(entity.oldPosition) && oldWalkTime != walkTime) {
			stepTime += app.getDeltaTime();
			if (stepTime > 0.3f) {
				game.playSound(Math.random() > 0.5 ? World_Game.SOUND_STEP1 : World_Game.SOUND_STEP2);
				stepTime = 0;
			}
		} else
			stepTime = 0.15f;
		oldWalkTime = walkTime;
	}

	/**
	 * Ignored while dead or invulnerable. At zero hearts the body turns non-blocking, visible and
	 * on layer 1. Setting godTime to 2 also triggers the bounce in update.
	 */
	public void hit(int power) {
		if (died)
			return;

		if (godTime > 0)
			return;

		hearth -= power;
		if (hearth < 1) {
			hearth = 0;
			entity.block = false;
			entity.sprite.setLayer(1);
			entity.sprite.setVisible(true);
			died = true;
		}

		godTime = 2f;
		game.playSound(World_Game.SOUND_PAIN);
	}

	
	public boolean isDied() {
		return died;
	}

	
	public void pickupHearth() {
		hearth++;
	}

	
	public void pickupGold() {
		gold++;
	}

	
	/**
	 * Writes to config without calling config.save, unlike gameOver.
	 */
	public void save() {
		app.config.setInt("live", live);
		app.config.setInt("hearth", hearth);
	}

	// kullanicinin live, hearth ve gold sayısını gosterir
	public void render(SpriteBatch batch) {
		// Two-digit values start 4 pixels further left; the last figure is the level's gold total.
		font.draw(batch, "" + live, live < 10 ? 35 : 31, 17);
		font.draw(batch, "" + hearth, hearth < 10 ? 101 : 97, 17);
		font.draw(batch, "" + gold, gold < 10 ? 167 : 163, 17);
		font.draw(batch, "" + game.getGoldCount(), game.getGoldCount() < 10 ? 205 : 201, 17);
	}
}
