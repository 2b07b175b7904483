// Stand-in for libGDX's old Tiled loader (dropped before libGDX 0.9.9): one tile layer of a TMX map.
package com.badlogic.gdx.graphics.g2d.tiled;

public class TiledLayer
{
    /** Tile gids as the file gives them, indexed [row][column]; 0 where empty. */
    public int[][] tiles;
}
