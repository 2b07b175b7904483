/*
 * Holds settings as string properties that are read and written as integers; subclasses decide in
 * load and save where the properties are kept.
 */
package unnamed;

import java.util.Properties;

/**
 * Classes Herdades de Config devem serguir estas regras.
 */
public abstract class Config 
{

    protected Properties props=new Properties();

    public abstract void load();

    public abstract void save();

    public int getInt(String key,Integer defVal)
    {
        // A missing key yields defVal, and a stored value that is not an integer makes parseInt
        // throw.
        String v=props.getProperty(key,defVal.toString());
        return Integer.parseInt(v);
    }

    public void setInt(String key,Integer value)
    {
        props.put(key,value.toString());
    }
}
