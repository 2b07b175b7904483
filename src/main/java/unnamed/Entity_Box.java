/*
 * Box that falls under gravity, speeding up by 2 per update to at most 15.9, and stops on grid
 * cells and blocking entities.
 */
package unnamed;

public class Entity_Box extends GameEntity
{
    private GameSprite sprite;
    private float speedY;
    public Entity_Box(World w)
    {
        super(w);
        size.x=16;
        size.y=16;
        moveClipUseGrid=1;
    }
    public void create()
    {
        sprite=new GameSprite(game.objectsTRegion[9][0]);
        sprite.setPosition(0,-20);
        addSprite(sprite);
    }
    @Override
    public void update()
    {
        clipX();
        speedY+=2;
        // The cap keeps each fall step under one 16-unit grid row, and landing resets the speed.
        if(speedY>15.9f)
            speedY=15.9f;
        position.y-=speedY;
        if(clipY())
        {
            speedY=0;
        }
        super.update();
    }
}
