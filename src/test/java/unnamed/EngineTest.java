/*
 * Unit tests for the engine classes, run without a render context: Grid's bit storage, edge reads
 * and segment casting, EntityManager's lists and deferred removal, and Entity.moveTo. Each test
 * builds its own objects, so no state is shared between tests. The manager tests wrap an App from
 * app(), whose fixed 0.034 s time step is what each manager.update() advances entities by.
 * entity() gives a non-blocking entity with no world and the chosen category flags.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** J20 engine calls: Grid, EntityManager and Entity, with no OpenGL. */
public class EngineTest
{
    /** J20: set ORs the bits, is wants all of a mask, cells outside read as walls at the sides only. */
    @Test
    public void j20Grid()
    {
        Grid grid=new Grid(25,19);
        // Two writes to one cell combine: 1 then 2 leaves 1|2 = 3.
        grid.set(2,3,1);
        grid.set(2,3,2);
        assertEquals(3,grid.get(2,3));
        // is() needs every bit of the mask: mask 3 is fully set, while mask 4 has a bit the cell
        // lacks.
        assertTrue(grid.is(2,3,3));
        assertFalse(grid.is(2,3,4));
        // These writes fall outside the grid. The reads after them get 1 past the sides and 0
        // above and below, whatever was written.
        grid.set(25,3,1);
        grid.set(2,-1,1);
        assertEquals("past the sides",1,grid.get(-1,3));
        assertEquals(1,grid.get(25,3));
        assertEquals("above and below",0,grid.get(2,-1));
        assertEquals(0,grid.get(2,19));
        // clear() zeroes every cell, including bits set earlier.
        grid.clear();
        assertEquals(0,grid.get(2,3));
    }

    /** J20: intersectSegment finds the first wall on a line of sight, and none where it is clear. */
    @Test
    public void j20LineOfSight()
    {
        Grid grid=new Grid(25,19);
        Vector2 hit=new Vector2();
        // On an empty grid the cast reports no hit and leaves hit as it was, still (0,0).
        assertFalse(grid.intersectSegment(new Vector2(1,1),new Vector2(8,8),1,hit));
        assertEquals(new Vector2(0,0),hit);
        grid.set(5,1,1);
        grid.set(7,1,1);
        // Walls at x 5 and 7 on row 1: the cast reports the nearer one, at 4.5, half a cell short
        // of index 5.
        assertTrue(grid.intersectSegment(new Vector2(1,1),new Vector2(9,1),1,hit));
        assertEquals(4.5f,hit.x,0.001);
        // A segment from 4 back to 1 runs away from the wall at 5, so it reports nothing.
        assertFalse("the wall is behind",grid.intersectSegment(new Vector2(4,1),new Vector2(1,1),1,hit));
        grid.set(3,6,1);
        assertTrue(grid.intersectSegment(new Vector2(3,2),new Vector2(3,9),1,hit));
        assertEquals(5.5f,hit.y,0.001);
        grid.set(5,5,1);
        assertTrue(grid.intersectSegment(new Vector2(1,1),new Vector2(8,8),1,hit));
        // The wall at (5,5) holds bit 1 only, so a cast with mask 2 passes through it.
        assertFalse("another mask",grid.intersectSegment(new Vector2(1,1),new Vector2(8,8),2,hit));
    }

    static App app()
    {
        // With time at 0.034, each manager.update() gives entities that dt, as the removal test
        // checks on target.
        App app=new App(new Config_Desktop("engine"),1f);
        app.time=0.034f;
        return app;
    }

    static Entity entity(boolean item,boolean useable,boolean enemy,boolean seeBlock)
    {
        // A null world and block false keep these entities out of any grid or collision work.
        Entity e=new Entity(null);
        e.block=false;
        e.item=item;
        e.useable=useable;
        e.enemy=enemy;
        e.seeBlock=seeBlock;
        return e;
    }

    /** J20: an empty world walks to null; the lists and walks follow the flags, in order. */
    @Test
    public void j20EntityLists()
    {
        EntityManager manager=new EntityManager(app());
        assertNull(manager.getFirst());
        assertFalse(manager.hasNext());
        assertNull(manager.getFirstItem());
        assertNull(manager.getFirstUseable());
        assertNull(manager.getFirstEnemy());
        assertNull(manager.getFirstSeeBlock());
        // both is an item, an enemy and a seeBlock at once. The test expects the enemy walk to
        // skip it, because it is an item.
        Entity both=entity(true,false,true,true),enemy=entity(false,false,true,false),useable=entity(false,true,false,false);
        manager.add(both);
        manager.add(enemy);
        manager.add(useable);
        List<Entity> all=new ArrayList<Entity>();
        // hasNext() is read after getFirst()/getNext(), so it stays true while the current entity
        // exists; three entities give three entries, in insertion order.
        for(Entity e=manager.getFirst();manager.hasNext();e=manager.getNext())
            all.add(e);
        assertEquals(3,all.size());
        assertSame(both,all.get(0));
        assertSame(useable,all.get(2));
        assertSame("an item is not an enemy too",enemy,manager.getFirstEnemy());
        // enemy is the only entry in the enemy list, so the walk ends after it.
        assertNull(manager.getNextEnemy());
        assertFalse(manager.hasNextEnemy());
        assertSame(both,manager.getFirstItem());
        assertSame(both,manager.getFirstSeeBlock());
        assertSame(useable,manager.getFirstUseable());
    }

    /** J20: removal waits for the end of update, then leaves every list. */
    @Test
    public void j20RemovalAtTheEnd()
    {
        final EntityManager manager=new EntityManager(app());
        final Entity target=entity(false,false,true,false);
        final List<Entity> updated=new ArrayList<Entity>();
        Entity remover=new Entity(null)
        {
            public void update()
            {
                updated.add(this);
                manager.remove(target);
                // remove() called during update only marks the entity: it is still in the list
                // until the pass ends.
                assertTrue(manager.entities.contains(target));
            }
        };
        Entity watcher=new Entity(null)
        {
            public void update()
            {
                updated.add(this);
            }
        };
        manager.add(remover);
        manager.add(target);
        manager.add(watcher);
        manager.update();
        // Only remover and watcher record themselves, because target's update adds nothing.
        // watcher, added after target, still runs, so the removal does not cut the pass short.
        assertEquals(2,updated.size());
        assertFalse(manager.entities.contains(target));
        assertNull(manager.getFirstEnemy());
        // target was given the pass's dt even though it was removed during that pass.
        assertEquals(0.034f,target.dt,0);
    }

    /** J20: moveTo reaches its target and stops there, eased or not. */
    @Test
    public void j20MoveTo()
    {
        EntityManager manager=new EntityManager(app());
        Entity e=entity(false,false,false,false);
        e.position.set(10,20);
        manager.add(e);
        // From (10,20) to (40,-20) is 50 px; at 100 px/s and 3.4 px per update it takes about 15
        // updates, so 30 is ample.
        e.moveTo(new Vector2(40,-20),100,0);
        for(int i=0;i<30;i++)
            manager.update();
        assertEquals(new Vector2(40,-20),e.position);
        assertEquals(Entity.STATE_STAND,e.state);
        // 800 px/s covers the 44.7 px in two plain updates; the 0.05 ease spreads the move over
        // more.
        e.moveTo(new Vector2(0,0),800,0.05f);
        manager.update();
        assertNotEquals(new Vector2(40,-20),e.position);
        for(int i=0;i<10;i++)
            manager.update();
        assertEquals(new Vector2(0,0),e.position);
        // Once it has arrived, another update does not move it.
        manager.update();
        assertEquals(new Vector2(0,0),e.position);
    }
}
