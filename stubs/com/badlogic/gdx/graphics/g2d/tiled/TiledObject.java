// Stand-in for libGDX's old Tiled loader (dropped before libGDX 0.9.9): one object of a TMX map.
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.HashMap;

public class TiledObject
{
    /** Pixels, y measured down from the map's top, as in the file. */
    public int x,y;
    public String type;
    /** The object's own properties. */
    public HashMap<String,String> properties=new HashMap<String,String>();
}
