/*
 * Saves and loads named records in the app's private files, through one shared instance. A write
 * calls open, then addInt for each value into an in-memory buffer, then save, then close. Save
 * replaces the file with the buffer, so addInt and save both need open first. Read returns a
 * file's whole bytes, or null when the file is missing or reading fails.
 */
package Fish.Tool;

import android.content.Context;

import com.talsaro.crushfruits.MyActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 游戏记录: 每条记录以名字存在应用私有文件中, 重启后仍在
 */
public class MyRecord {
	private static MyRecord instance = new MyRecord();
	private ByteArrayOutputStream bytes;
	private DataOutputStream dos;

	public static MyRecord getInstance() {
		return instance;
	}

	// 开始一条新记录
	public void open(String name) {
		bytes = new ByteArrayOutputStream();
		dos = new DataOutputStream(bytes);
	}

	// 读取上次保存的记录, 没有时返回null
	public byte[] read(String name) {
		try (InputStream in = MyActivity.am.openFileInput(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Copies the file in 1024-byte chunks until read reports the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void addInt(int value) {
		try {
			dos.writeInt(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 以open后加入的全部内容替换名为name的记录
	public void save(String name) {
		try (OutputStream out = MyActivity.am.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		bytes = null;
		dos = null;
	}
}
