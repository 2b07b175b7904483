/*
 * Owns every entity and keeps category lists of items, useables, enemies and seeBlock entities
 * beside the full list. update gives each entity the app's capped delta time, updates them all,
 * and then applies the removals queued by remove, so no list changes while it is being walked.
 * Each category has a cursor: getFirst resets it and returns the first entry or null, and getNext
 * advances it and returns null past the end. With one index per list, two walks of the same list
 * at once share a position.
 */
package unnamed;

import java.util.ArrayList;

public class EntityManager
{
    /**
     * Cursor positions for the getFirst and getNext walks, one per list.
     */
    int entityIndex,itemIndex,useableIndex,seeBlockIndex,enemyIndex;
    ArrayList<Entity> entities=new ArrayList<Entity>();
    ArrayList<Entity> items=new ArrayList<Entity>();
    ArrayList<Entity> seeBlocks=new ArrayList<Entity>();
    ArrayList<Entity> useables=new ArrayList<Entity>();
    ArrayList<Entity> enemies=new ArrayList<Entity>();
    ArrayList<Entity> removes=new ArrayList<Entity>();
    App app;

    public EntityManager(App a)
    {
        app=a;
    }

    public void add(Entity e)
    {
        entities.add(e);
        // An entity goes into at most one of items, useables and enemies, checked in that order,
        // while seeBlocks is independent; an item that is also an enemy lands only in items.
        if(e.item)
            items.add(e);
        else
        if(e.useable)
            useables.add(e);
        else
        if(e.enemy)
            enemies.add(e);
        if(e.seeBlock)
            seeBlocks.add(e);
    }

    public void remove(Entity e)
    {
        removes.add(e);
    }

    public void update()
    {
        float dt=app.getDeltaTime();
        // The size is read once, so entities added during this loop are first updated on the next
        // call.
        int size=entities.size();        
        for(int i=0;i<size;i++)
        {
            Entity e=entities.get(i);
            e.dt=dt;
            e.update();
        }
        size=removes.size();
        for(int i=0;i<size;i++)
        {
            Entity e=removes.get(i);                
            // Removing by flag from a list the entity never joined does nothing, because
            // ArrayList.remove then finds no match.
            entities.remove(e);
            if(e.item)
                items.remove(e);
            if(e.useable)
                useables.remove(e);
            if(e.enemy)
                enemies.remove(e);
            if(e.seeBlock)
                seeBlocks.remove(e);
            e.remove();
        }
        removes.clear();
    }
            
    public Entity getFirst()
    {
        entityIndex=0;
        if(entities.isEmpty())
            return null;
        return entities.get(entityIndex);
    }

    public boolean hasNext()
    {
        // True while the cursor is inside the list: true after getFirst on a non-empty list, false
        // once getNext has run past the end.
        if(entities.size()>entityIndex)
            return true;
        return false;
    }

    public Entity getNext()
    {
        entityIndex++;
        if(entityIndex>=entities.size())
            return null;
        return entities.get(entityIndex);
    }

    public Entity getFirstUseable()
    {
        useableIndex=0;
        if(useables.isEmpty())
            return null;
        return useables.get(useableIndex);
    }

    public boolean hasNextUseable()
    {
        if(useables.size()>useableIndex)
            return true;
        return false;
    }

    public Entity getNextUseable()
    {
        useableIndex++;
        if(useableIndex>=useables.size())
            return null;
        return useables.get(useableIndex);
    }

    public Entity getFirstItem()
    {
        itemIndex=0;
        if(items.isEmpty())
            return null;
        return items.get(itemIndex);
    }

    public boolean hasNextItem()
    {
        if(items.size()>itemIndex)
            return true;
        return false;
    }

    public Entity getNextItem()
    {
        itemIndex++;
        if(itemIndex>=items.size())
            return null;
        return items.get(itemIndex);
    }

    public Entity getFirstSeeBlock()
    {
        seeBlockIndex=0;
        if(seeBlocks.isEmpty())
            return null;
        return seeBlocks.get(seeBlockIndex);
    }

    public boolean hasNextSeeBlock()
    {
        if(seeBlocks.size()>seeBlockIndex)
            return true;
        return false;
    }

    public Entity getNextSeeBlock()
    {
        seeBlockIndex++;
        if(seeBlockIndex>=seeBlocks.size())
            return null;
        return seeBlocks.get(seeBlockIndex);
    }

    public Entity getFirstEnemy()
    {
        enemyIndex=0;
        if(enemies.isEmpty())
            return null;
        return enemies.get(enemyIndex);
    }

    public boolean hasNextEnemy()
    {
        if(enemies.size()>enemyIndex)
            return true;
        return false;
    }

    public Entity getNextEnemy()
    {
        enemyIndex++;
        if(enemyIndex>=enemies.size())
            return null;
        return enemies.get(enemyIndex);
    }

    public void dispose()
    {
        Entity e;
        int size=entities.size();
        for(int i=0;i<size;i++)
        {
            // Each entity's dispose runs before the lists are emptied.
            e=entities.get(i);
            e.dispose();
            e=null;
        }
        entities.clear();
        useables.clear();
        items.clear();
        seeBlocks.clear();
        enemies.clear();
    }
}
