/*
 * Plain mutable holder for a toolbar entry: an icon string plus an object tag and an int tag, all
 * set by the create factory.
 */
package io.zang.spaces.templates;

public class ToolbarItem
{
    public String icona;
    public Object tagObject;
    public int tagInt;

    public static ToolbarItem create(String icona, Object tagObject, int tagInt)
    {
        ToolbarItem ret = new ToolbarItem();
        ret.icona = icona;
        ret.tagObject = tagObject;
        ret.tagInt = tagInt;
        return ret;
    }
}
