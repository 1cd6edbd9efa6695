/*
 * Holds one image file for the picker: its path, parent directory, name, modification time and
 * size, plus the selected and enabled flags that PhotoAdapter reads and writes.
 */
package app.photopicker;

public class Photo
{

  private String path;
  private String parentPath;
  private String name;
  /**
   * Last-modified time in milliseconds from File.lastModified; loadPhotos sorts on it.
   */
  private long time;
  /**
   * File length in bytes.
   */
  private long size;
  private boolean selected = false;
  /**
   * Set false by PhotoAdapter once the selection limit is reached; such photos are dimmed and
   * ignore clicks.
   */
  private boolean enabled = true;

  public String getPath()
  {
    return path;
  }

  public long getTime()
  {
    return time;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setParentPath(String parentPath)
  {
    this.parentPath = parentPath;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public void setSize(long size)
  {
    this.size = size;
  }

  public void setTime(long time)
  {
    this.time = time;
  }

  @Override
  public String toString()
  {
    return "PhotoEntity{" + "name='" + name + '\'' + ", path='" + path + '\'' + ", parentPath='" + parentPath + '\'' + ", time=" + time + ", size=" + size + ", isSelected=" + selected + '}';
  }
}
