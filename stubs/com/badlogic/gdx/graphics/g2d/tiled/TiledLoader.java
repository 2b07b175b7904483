// Stand-in for libGDX's old Tiled loader (dropped before libGDX 0.9.9): reads a TMX map whose tile
// layers are CSV-encoded, with libGDX's own XmlReader.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.HashMap;

public class TiledLoader
{
    /**
     * Only layer and objectgroup children, plus the map's properties, are read here; tileset and
     * any other top-level elements are skipped, whereas libGDX's old loader also filled the map's
     * tilesets.
     */
    public static TiledMap createMap(FileHandle file)
    {
        Element root=new XmlReader().parse(file.readString("UTF-8"));
        TiledMap map=new TiledMap();
        readProperties(root,map.properties);
        for(int i=0;i<root.getChildCount();i++)
        {
            Element e=root.getChild(i);
            if(e.getName().equals("layer"))
                map.layers.add(readLayer(e));
            else
            if(e.getName().equals("objectgroup"))
                map.objectGroups.add(readObjectGroup(e));
        }
        return map;
    }

    private static TiledLayer readLayer(Element e)
    {
        int width=e.getIntAttribute("width");
        int height=e.getIntAttribute("height");
        String[] cells=e.getChildByName("data").getText().trim().split("\\s*,\\s*");
        TiledLayer layer=new TiledLayer();
        layer.tiles=new int[height][width];
        for(int j=0;j<height;j++)
            for(int i=0;i<width;i++)
                layer.tiles[j][i]=(int)Long.parseLong(cells[j*width+i]);
        return layer;
    }

    private static TiledObjectGroup readObjectGroup(Element e)
    {
        TiledObjectGroup group=new TiledObjectGroup();
        for(Element o:e.getChildrenByName("object"))
        {
            TiledObject obj=new TiledObject();
            obj.x=(int)o.getFloatAttribute("x",0);
            obj.y=(int)o.getFloatAttribute("y",0);
            obj.type=o.getAttribute("type","");
            readProperties(o,obj.properties);
            group.objects.add(obj);
        }
        return group;
    }

    private static void readProperties(Element e,HashMap<String,String> properties)
    {
        Element props=e.getChildByName("properties");
        if(props==null)
            return;
        for(Element p:props.getChildrenByName("property"))
            properties.put(p.getAttribute("name"),p.getAttribute("value",""));
    }
}
