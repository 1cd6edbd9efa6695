/*
 * Queries the device's image MediaStore through a singleton that is built lazily. loadFolders
 * returns one Folder per bucket display name, from a grouped query that also counts the images in
 * each group. loadPhotos returns the images whose BUCKET_ID matches a given id, with time and size
 * read from the files on disk. Both methods catch every Throwable, print it and return whatever
 * was collected, sorted by date.
 */
package app.photopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaStoreHelper
{

  /**
   * Holder idiom: the instance is created when this class is first initialized, on the first
   * getInstance call, and the JVM does that only once, even across threads.
   */
  private static class InstanceHolder
  {

    static MediaStoreHelper instance = new MediaStoreHelper();
  }

  private MediaStoreHelper()
  {
  }

  public static List<Folder> loadFolders(Context context, final boolean ascending)
  {
    return getInstance().queryFolders(context, ascending);
  }

  private List<Folder> queryFolders(Context context, final boolean ascending)
  {
    List<Folder> folders = new ArrayList<Folder>();
    // The count(_ID) entry is the seventh column, and the loop reads it back by index 6.
    String[] projection =
    {MediaStore.Images.ImageColumns._ID, // 图片索引
        MediaStore.Images.ImageColumns.BUCKET_ID, // 分组文件夹的索引
        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, // 分组文件夹名字
        MediaStore.Images.ImageColumns.DISPLAY_NAME, // 图片名字
        MediaStore.Images.ImageColumns.DATA, // 图片路径
        MediaStore.Images.ImageColumns.DATE_ADDED, // 图片加入时间
        "count(" + MediaStore.Images.ImageColumns._ID + ")", // 文件夹里面图片的数量
    };

    Bundle args = new Bundle();

    // From API 30, grouping and ordering travel as query arguments in this Bundle.
    if (Build.VERSION.SDK_INT >= 30)
    {
      args.putString(ContentResolver.QUERY_ARG_SQL_GROUP_BY, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
      args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.ImageColumns.DATE_MODIFIED);
    }

    try
    {
      Cursor cursor = null;
      ContentResolver resolver = context.getContentResolver();

      // The provider reads the group by argument only from API 30. Below that, the clause goes into
      // the selection text, which the provider wraps in parentheses: "(1=1) group by (name)".
      if (Build.VERSION.SDK_INT < 30)
      {
        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "1=1) group by (" + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, null, MediaStore.Images.ImageColumns.DATE_MODIFIED);
      } else
      {
        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, args, null);
      }

      // A null cursor returns the empty list at once, skipping the sort.
      if (null == cursor)
      {
        return folders;
      }

      while (cursor.moveToNext())
      {
        int folderId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
        String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
        String folderPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        long folderDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
        // Index 6 is the count(_ID) column, which holds the number of images in this group.
        int folderCount = cursor.getInt(6);

        File folderFile = new File(folderPath);
        // A path with no parent directory gets an empty parentPath.
        String parentPath = folderFile.getParentFile() == null ? "" : folderFile.getParentFile().getPath();

        Log.i(getClass().getName(), "folder=" + folderName + ", path=" + folderPath + ", id=" + folderId);

        Folder folder = new Folder();
        folder.setId(String.valueOf(folderId));
        folder.setName(folderName);
        // The DATA path of the row that the group yields serves as the folder's cover.
        folder.setCoverPath(folderPath);
        folder.setCount(folderCount);
        folder.setDate(folderDate);
        folder.setParentPath(parentPath);

        folders.add(folder);
      }
      if (!cursor.isClosed())
      {
        cursor.close();
      }
    } catch (Throwable e)
    {
      // A failure is only printed. Any folders read before it are still sorted and returned.
      e.printStackTrace();
    }

    // Orders folders by date. Equal dates compare as 0 and, because Collections.sort is stable,
    // keep their query order.
    Collections.sort(folders, new Comparator<Folder>()
    {
      @Override
      public int compare(Folder o1, Folder o2)
      {
        if (o1.getDate() < o2.getDate())
        {
          return ascending ? 1 : -1;
        } else if (o1.getDate() > o2.getDate())
        {
          return ascending ? -1 : 1;
        } else
        {
          return 0;
        }
      }
    });

    return folders;
  }

  private static MediaStoreHelper getInstance()
  {
    return InstanceHolder.instance;
  }

  private List<Photo> queryPhotos(Context context, String folderId)
  {
    Log.d(getClass().getName(), "getPhotoEntities#albumPath=" + folderId);
    List<Photo> photos = new ArrayList<Photo>();
    String[] projection =
    {MediaStore.Images.ImageColumns._ID, // 图片索引
        MediaStore.Images.ImageColumns.BUCKET_ID, // 分组文件夹的索引
        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, // 分组文件夹名字
        MediaStore.Images.ImageColumns.DISPLAY_NAME, // 图片名字
        MediaStore.Images.ImageColumns.DATA, // 图片路径
        MediaStore.Images.ImageColumns.DATE_ADDED, // 图片加入时间
    };

    // The id is bound as a selection argument rather than pasted into the SQL text.
    String where = MediaStore.Images.ImageColumns.BUCKET_ID + "=?";
    String[] params =
    {folderId};

    try
    {
      ContentResolver resolver = context.getContentResolver();
      // Rows arrive ordered by DATE_MODIFIED, but the sort below sets the final order by file
      // time.
      Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, params, MediaStore.Images.ImageColumns.DATE_MODIFIED);
      if (null == cursor)
      {
        return photos;
      }

      while (cursor.moveToNext())
      {
        String photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

        File photoFile = new File(photoPath);
        String parentPath = photoFile.getParentFile() == null ? "" : photoFile.getParentFile().getPath();

        Log.i(getClass().getName(), "parentPath=" + parentPath + ", path=" + photoPath);

        Photo photo = new Photo();
        photo.setName(photoFile.getName());
        photo.setPath(photoFile.getPath());
        photo.setParentPath(photoFile.getParentFile().getPath());
        // Time and size come from the file system, not from the projected columns; per
        // java.io.File, a missing file gives 0 for both.
        photo.setTime(photoFile.lastModified());
        photo.setSize(photoFile.length());

        photos.add(photo);
      }
      if (!cursor.isClosed())
      {
        cursor.close();
      }
    } catch (Throwable e)
    {
      e.printStackTrace();
    }

    // Newest first: a larger time sorts earlier, so times 5 and 9 end up as 9, then 5.
    Collections.sort(photos, new Comparator<Photo>()
    {
      @Override
      public int compare(Photo o1, Photo o2)
      {
        if (o1.getTime() < o2.getTime())
        {
          return 1;
        } else if (o1.getTime() > o2.getTime())
        {
          return -1;
        } else
        {
          return 0;
        }
      }
    });

    return photos;
  }

  public static List<Photo> loadPhotos(Context context, String folderId)
  {
    return getInstance().queryPhotos(context, folderId);
  }
}
