package com.zalrarel.product.asiacup.stats;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Saves images from URLs into a cache folder on external storage. It reads or deletes them by bare
 * file name.
 */
public class ImageDownloader
{

	public static String iconsStoragePath;

	public ImageDownloader()
	{

		try
		{

			// The path ends in a slash because getImage and deleteImage append a bare file name to
			// it.
			iconsStoragePath = Environment.getExternalStorageDirectory() + "/ResturantApp/Cache/";

		} catch (Exception e)
		{
			iconsStoragePath = "";
		}
	}

	public void downloadImage(String imgURL)
	{

		Log.d("Url in downloader", imgURL);

		File sdIconStorageDir = new File(iconsStoragePath);

		// create storage directories, if they don't exist
		if (!sdIconStorageDir.exists())
		{
			sdIconStorageDir.mkdirs();
		}

		// 1.get image name out of image url
		String[] tmpStr = imgURL.split("/");
		// The file name is the last slash-separated part of the URL, so ".../img/flag.png" gives
		// "flag.png". Any query string stays in the name.
		String imgName = tmpStr[tmpStr.length-1];
		Log.e("Img Name in downloader",imgName);

		// 2.Create file with this name
		File f = new File(sdIconStorageDir, imgName);

		InputStream is = null;
		OutputStream os = null;

		// 3. download and write image to that file
		try
		{
			is = new URL(imgURL).openStream();
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			os = new FileOutputStream(f);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		CopyStream(is, os);
		try
		{
			if (os != null)
				os.close();
			if (is != null)
				is.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Any exception ends the copy silently, and
	 * neither stream is closed here; downloadImage closes both.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
	{
		try
		{
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;)
			{
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}

		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Returns null when no cached file of that name exists.
	 */
	public Bitmap getImage(String imageName)
	{
		Log.e("Img Name in getimage",imageName);
		File f = new File(iconsStoragePath + imageName);
		if (f.exists())
		{
			return BitmapFactory.decodeFile(f.getAbsolutePath());
		}
		else
		{
			return null;
		}
	}

	public void deleteImage(String imageName)
	{

		File f = new File(iconsStoragePath + imageName); // img nm.png
		if (f.exists())
		{
			f.delete(); // it will take name as Opt.Args. i.e only image name
						// without any path
		}
	}
}
