/*
 * Models a game object with a position and a size, carrying sprites drawn at fixed offsets from
 * it. moveTo starts a straight move that update advances by dt each frame, clipping x and then y
 * against grid cells and blocking entities through clipX and clipY, and it stops once the target
 * is passed. oldPosition holds where the previous update left the entity, and the clip methods act
 * only on an axis that changed since then. Flags such as block, item, useable, enemy and seeBlock
 * decide how EntityManager files the entity and whether others collide with it.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Entity 
{
    public static final int STATE_STAND=0;
    public static final int STATE_MOVING=1;
    protected World world;
    public Vector2 position;
    public Vector2 oldPosition;
    public Vector2 size;
    protected ArrayList<Sprite> sprites;
    protected ArrayList<Vector2> spritesPos;
    protected boolean block;
    protected boolean item;
    protected boolean shotBlock;
    protected boolean shot;
    protected boolean seeBlock;
    protected boolean enemy;
    /**
     * Entity skipped by this entity's clipping, set through setClipExcept.
     */
    protected Entity except;
    /**
     * Last entity this one was pushed out of; it is cleared at the start of each moving step and,
     * when set afterwards, triggers onMoveClipped.
     */
    protected Entity clipperEntity;
    /**
     * Value grid.get returned for the cell that last stopped a grid clip.
     */
    protected int clipperGrid;
    protected boolean useable;
    protected int state;
    protected int oldState;
    protected float dt;
    protected Vector2 targetPos=new Vector2();
    protected Vector2 moveDir=new Vector2();
    protected Vector2 moveSgn=new Vector2();
    protected float moveEase;
    protected float moveTime;
    /**
     * Value passed to grid.is during clipping; 0 turns grid clipping off.
     */
    protected int moveClipUseGrid=0;
    /**
     * Scratch vector reused by checkClipX and checkClipY for the overlap distances.
     */
    Vector2 minD;

    public Entity(World w)
    {
        world=w;
        position=new Vector2();
        oldPosition=new Vector2();
        sprites=new ArrayList<Sprite>();
        spritesPos=new ArrayList<Vector2>();
        size=new Vector2();
        item=false;
        // Entities block by default; item, shot and seeBlock start false, and enemy and useable
        // keep Java's default of false.
        block=true;
        shot=false;
        shotBlock=true;
        seeBlock=false;
        minD=new Vector2();
        moveClipUseGrid=0;
    }

    public void setState(int s)
    {
        oldState=state;
        state=s;
    }

    public void setBlock(boolean b)
    {
        block=b;
    }

    public void setClipExcept(Entity e)
    {
        except=e;
    }

    public boolean isShot()
    {
        return shot;
    }

    public World getWorld()
    {
        return world;
    }

    public void init()
    {
    }

    protected void onMoveClipped()
    {
    }

    public boolean isEnemy()
    {
        return enemy;
    }

    public void addSprite(GameSprite s)
    {
        // The sprite's own coordinates at the time it is added become its fixed offset; Entity_Bat
        // sets (-1,-17) first, so its sprite is drawn at position plus (-1,-17).
        Vector2 pos=new Vector2(s.getX(),s.getY());
        spritesPos.add(pos);
        s.setPosition(position.x+pos.x,position.y+pos.y);
        world.addSprite(s);
        sprites.add(s);
    }

    public void removeSprite(Sprite s)
    {
        int i;
        int size=sprites.size();
        for(i=0;i<size;i++)
        {
            // The offset is found by identity at the same index, so sprites and spritesPos stay
            // aligned for updateSpritesPosition.
            if(sprites.get(i)==s)
            {
                spritesPos.remove(i);
                break;
            }
        }
        sprites.remove(s);
        world.removeSprite(s);
    }

    /**
     * Move entidade até pronto de destino com cálculo de
     * velocidade(sp). Com esfriamento de tempo (e).
     * @param t Target
     * @param sp Speed
     * @param e Ease
     */
    public void moveTo(Vector2 t,float sp,float e)
    {
        setState(STATE_MOVING);
        moveTime=0;
        moveEase=e;
        targetPos.set(t);
        moveDir.set(targetPos);
        // Unit direction toward the target, scaled by sp below.
        moveDir.sub(position).nor();
        // adiciona velocidades
        moveDir.x*=sp;
        moveDir.y*=sp;
        // Records on which side of the target each axis starts; update compares against it to
        // detect arrival.
        moveSgn.set(Math.signum(position.x-t.x),Math.signum(position.y-t.y));
    }

    public boolean use(Entity e)
    {
        return false;
    }

    public boolean isUseable()
    {
        return useable;
    }

    public boolean isBlock()
    {
        return block;
    }

    public void update()
    {
        switch(state)
        {
            case STATE_MOVING:
                // The step factor grows as moveEase doubles each update: with e 0.1 the steps use
                // 1.1, 1.2, 1.4 and 1.8 times dt, while e 0 keeps the speed constant.
                moveTime=(1+moveEase)*dt;
                moveEase+=moveEase;
                clipperEntity=null;
                // Clipping x before y moves means a blocked axis is pushed back while the other
                // axis can still advance.
                position.x+=moveTime*moveDir.x;
                // Each axis is moved and clipped in turn.
                clipX();
                position.y+=moveTime*moveDir.y;
                clipY();
                if(clipperEntity!=null)
                    onMoveClipped();
                // Example: from (0,0) to (32,0) at sp 2, moveDir is (2,0) and moveSgn is (-1,0);
                // once x reaches or passes 32 its sign becomes 0 or 1, so the move ends and the
                // entity snaps to (32,0).
                if(Math.signum(position.x-targetPos.x)!=moveSgn.x||Math.signum(position.y-targetPos.y)!=moveSgn.y)
                {
                    setState(STATE_STAND);
                    position.set(targetPos);
                }
                break;
        }
        // oldPosition is copied last, so the next update's clipX and clipY compare against where
        // this update left the entity.
        if(!oldPosition.equals(position))
            updateSpritesPosition();
        oldPosition.set(position);
    }

    public void updateSpritesPosition()
    {
        Sprite s;
        Vector2 p;
        int size=sprites.size();
        for(int i=0;i<size;i++)
        {
            s=sprites.get(i);
            p=spritesPos.get(i);
            s.setPosition(position.x+p.x,position.y+p.y);
        }
    }

    /**
     * Verifica se a entidade não sobrepassa em X do grid ou de outra entidade.
     * @return 
     */
    public boolean clipX()
    {
        boolean ret=false;
        // s insets the entity's edges within its 16-unit cell: 0 for a 16-wide entity and about
        // 0.67 for a 14-wide one.
        float s=(16-size.x)/3;
        if(oldPosition.x==position.x)
            return false;
        if(moveClipUseGrid!=0)
        {
            float x1=0,x2=0;
            float y1=0,y2=-1;
            if(oldPosition.x>position.x)
            {
                // Moving left tests the column under the inset left edge across the rows the
                // entity spans: rows 1 and 2 at y 20, only row 2 at y 32. x2 is that column's
                // right side, so at x 30 with width 16 a hit puts x at 32.
                y1=(int)((position.y)/16);
                y2=(int)((position.y)/16+0.99f);
                x1=position.x+s;
                x2=(int)(x1/16f+1)*16-s;
            }
            else
            if(oldPosition.x<position.x)
            {
                y1=(int)((position.y)/16);
                y2=(int)((position.y)/16+0.99f);
                // Moving right tests the column under the right edge; at x 20 with width 16, x1 is
                // 36 in column 2, and a hit puts x at 16 so the right edge meets that column's
                // left side.
                x1=position.x+s+size.x;
                x2=(int)(x1/16f-1)*16+(16-size.x-s);
            }
            if(y2<y1)
                y2=y1;
            Grid grid=world.getGrid();
            for(int y=(int)y1;y<=y2;y++)
            {
                // A negative x1 maps to column -1 instead of truncating to column 0.
                int x=x1<0?-1:(int)(x1/16);
                if(grid.is(x,y,moveClipUseGrid))
                {
                    position.x=x2;
                    clipperGrid=grid.get((int)(x1/16),y);
                    return true;
                }
            }
        }
        // Non-blocking entities skip entity clipping; every overlapping blocker pushes this one
        // out in turn.
        if(!block)
            return false;
        ArrayList<Entity> entities=world.getEntityManager().entities;
        int size=entities.size();
        for(int i=0;i<size;i++)
        {
            Entity e=entities.get(i);
            if(e==this||e==except)
                continue;
            if(!e.block)
                continue;
            if(checkClipX(e,0))
                ret=true;
        }
        return ret;
    }

    protected boolean checkClipX(Entity e,int c)
    {
        Vector2 p=e.position;
        // Overlap means both axis distances between the positions are below the half-sums of the
        // sizes. For two 16-wide entities at x 100 and 110, this one moves to 116.0001, and the
        // extra 0.0001 leaves the distance just above minD so the pair no longer overlaps.
        minD.set(e.size.x/2+size.x/2,e.size.y/2+size.y/2);
        if(Math.abs(p.x-position.x)<minD.x&&Math.abs(p.y-position.y)<minD.y)
        {                    
            if(p.x<position.x)
                position.x=p.x+minD.x+0.0001f;
            else
                position.x=p.x-minD.x-0.0001f;
            clipperEntity=e;
            return true;
        }
        return false;
    }

    public boolean clipY()
    {
        return clipY(true);
    }

    /**
     * Verificar Y para não sair de nivel.
     * @return 
     */
    public boolean clipY(boolean useLadder)
    {
        boolean ret=false;
        float s=(16-size.x)/3;
        if(oldPosition.y==position.y)
            return false;
        if(moveClipUseGrid!=0)
        {
            float x1=0,x2=0;
            float y1=0,y2=-1;
            if(oldPosition.y>position.y)
            {
                // Falling tests the row holding the bottom, across the columns under the inset
                // edges; a hit sets y to the top of that row, so a fall to y 30 lands at 32.
                x1=(int)((position.x+s)/16);
                x2=(int)((position.x+s+size.x-1)/16);
                y1=position.y<0?-1:(int)(position.y/16f);
                y2=y1+1;
            }
            else
            if(oldPosition.y<position.y)
            {
                x1=(int)((position.x+s)/16);
                x2=(int)((position.x+s+size.x-1)/16);
                // Rising tests the row above the bottom row; a hit sets y to y1*16-15.9984, which
                // is 16.0016 when starting from y 20.
                y1=(int)((position.y)/16)+1;
                y2=y1-0.9999f;
            }
            if(x2<x1)
                x2=x1;
            // offset is how far the bottom sits into its row. Together with speed, it decides
            // whether a falling entity is caught by a cell tested with 4; that catch needs
            // useLadder and leaves clipperGrid unchanged.
            float offset=position.y-(int)(position.y/16)*16;
            float speed=Math.abs(oldPosition.y-position.y);
            Grid grid=world.getGrid();
            for(int x=(int)x1;x<=x2;x++)
            {
                if(grid.is(x,(int)y1,moveClipUseGrid))
                {
                    position.y=y2*16f;
                    clipperGrid=grid.get(x,(int)y1);
                    return true;
                }
                else
                if(useLadder&&oldPosition.y>position.y&&grid.is(x,(int)y1,4)&&(offset>10||speed>6))
                {
                    position.y=y2*16f;
                    return true;
                }
            }
        }
        if(!block)
            return false;
        ArrayList<Entity> entities=world.getEntityManager().entities;
        int size=entities.size();
        for(int i=0;i<size;i++)
        {
            Entity e=entities.get(i);
            if(e==this||e==except)
                continue;
            if(!e.block)
                continue;
            if(checkClipY(e,0))
                ret=true;
        }
        return ret;
    }

    public boolean isShotBlock()
    {
        return shotBlock;
    }

    public void remove()
    {
        // Called by EntityManager.update for queued removals; it detaches each sprite from the
        // world and empties both lists, so later sprite updates do nothing.
        Sprite s;
        int size=sprites.size();
        for(int i=0;i<size;i++)
        {
            s=sprites.get(i);
            world.removeSprite(s);
        }
        sprites.clear();
        spritesPos.clear();
    }

    protected boolean checkClipY(Entity e,int c)
    {
        Vector2 p=e.position;
        // Same push-out as checkClipX, applied on the y axis.
        minD.set(e.size.x/2+size.x/2,e.size.y/2+size.y/2);
        if(Math.abs(p.x-position.x)<minD.x&&Math.abs(p.y-position.y)<minD.y)
        {                    
            if(p.y<position.y)
                position.y=p.y+minD.y+0.0001f;
            else
                position.y=p.y-minD.y-0.0001f;
            clipperEntity=e;
            return true;
        }
        return false;
    }

    public void hit(int power,Entity e)
    {
    }

    public void dispose()
    {
        
    }
}
