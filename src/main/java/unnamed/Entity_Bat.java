/*
 * Flying enemy that animates, hurts the player on contact and steers toward the player with a
 * random wobble of plus or minus 30 degrees. It is clipped against the grid but not against
 * entities, because block is false.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;

public class Entity_Bat extends GameEntity
{
    public GameSprite sprite;
    private Animation anim;
    private float animTime;
    Vector2 target=new Vector2();
    private float angle;
    private float angleTime;
    private float angleMaxTime;
    public Entity_Bat(World w)
    {
        super(w);
        block=false;
        moveClipUseGrid=1;
        size.x=14;
        size.y=14;
        // Random start times keep the animation and the first wobble change out of step between
        // bats.
        animTime=(float)Math.random();
        angleMaxTime=(float)Math.random();
    }
    public void create()
    {
        sprite=new GameSprite(game.objectsTRegion[5][0]);
        sprite.setPosition(-1,-17);
        addSprite(sprite);
        // Eight frames at 0.06 s make a loop of 0.48 s.
        anim=new Animation(0.06f,game.objectsTRegion[5][0],game.objectsTRegion[5][1],game.objectsTRegion[5][2],game.objectsTRegion[5][1],game.objectsTRegion[5][0],game.objectsTRegion[5][3],game.objectsTRegion[5][4],game.objectsTRegion[5][3]);
    }

    @Override
    public void update()
    {
        animTime+=world.app.getDeltaTime();
        sprite.setRegion(anim.getKeyFrame(animTime,true));
        super.update();
        if(user.isDied())
            return;
        if(user.getEntity()==null)
            return;
        if(getDistanceToPlayer()<16)
        {
            user.hit(1);
        }
        target.set(user.getEntity().position);
        target.sub(position);
        target.nor();
        // Unit vector toward the player, turned by the current wobble angle; a new angle of 30 or
        // -30 is chosen after a random interval under one second.
        target.rotate(angle);
        angleTime+=world.app.getDeltaTime();
        if(angleTime>angleMaxTime)
        {
            angle=Math.random()>0.5f?30:-30;
            angleTime=0;
            angleMaxTime=(float)Math.random();
        }
        // Each update moves 2 units along the direction regardless of dt, and clipY(false) skips
        // the ladder catch.
        position.x+=target.x*2f;
        clipX();
        position.y+=target.y*2f;
        clipY(false);
    }
}
