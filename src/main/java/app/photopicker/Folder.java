/*
 * Holds one image bucket as queryFolders builds it: the bucket id as a string, its display name, a
 * cover image path, its image count and a date that the folder list is sorted on.
 */
package app.photopicker;

public class Folder
{

  private String id;
  private String name;
  private String coverPath;
  private String parentPath;
  /**
   * Number of images in the bucket, read from the grouped query's count column.
   */
  private int count;
  private long date;
  private boolean selected = false;

  public String getCoverPath()
  {
    return coverPath;
  }

  public String getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public int getCount()
  {
    return count;
  }

  public long getDate()
  {
    return date;
  }

  public void setCoverPath(String coverPath)
  {
    this.coverPath = coverPath;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setParentPath(String parentPath)
  {
    this.parentPath = parentPath;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public void setDate(long date)
  {
    this.date = date;
  }
}
