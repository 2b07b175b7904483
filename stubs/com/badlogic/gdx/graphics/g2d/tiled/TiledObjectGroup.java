// Stand-in for libGDX's old Tiled loader (dropped before libGDX 0.9.9): one object group of a TMX map.
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

public class TiledObjectGroup
{
    public ArrayList<TiledObject> objects=new ArrayList<TiledObject>();
}
