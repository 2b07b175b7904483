// Stand-in for libGDX's old Tiled loader (dropped before libGDX 0.9.9): a map read from a TMX file.
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;
import java.util.HashMap;

public class TiledMap
{
    /** The map's own properties. */
    public HashMap<String,String> properties=new HashMap<String,String>();
    /** Tile layers, in file order. */
    public ArrayList<TiledLayer> layers=new ArrayList<TiledLayer>();
    /** Object groups, in file order. */
    public ArrayList<TiledObjectGroup> objectGroups=new ArrayList<TiledObjectGroup>();
}
