/*
 * Writes the custom level folder's index file, one level name per line ending in CRLF. It uses the
 * same name filter as the manager's list, and runs once per construction or from main.
 */
package levelManager;

import java.io.File;
import java.io.FileWriter;

public class SyncronizeLevels {
	
	public SyncronizeLevels() {
		try {
			
			FileWriter list = new FileWriter(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Levels/Custom/list.bjo");

			File levelDirectory = new File(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Levels/Custom");
			
			String[] levelFileList = levelDirectory.list();
			
			
			// Keeps only "name.part.bjl" files with exactly three dot-separated parts and writes
			// "name.part".
			for (int i = 0; i < levelFileList.length; i++) {
				if (levelFileList[i].endsWith(".bjl")) {
					String[] temp = levelFileList[i].split("\\.");
					if (temp.length == 3) {
						list.write(temp[0] + "." + temp[1] + "\r\n");
					}
				}
			}
			
			list.close();
		} catch (Exception e) {
			
		}
	}
	
	public static void main(String[] args) {
		new SyncronizeLevels();	
	}

}
