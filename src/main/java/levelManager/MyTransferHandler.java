package levelManager;

import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.List;

import javax.swing.TransferHandler;

/**
 * Hands the files dropped on the manager window to addLevel, one path at a time. X11 file
 * managers send a "text/uri-list" with one "file://" URI a line instead of a file list.
 */
public class MyTransferHandler extends TransferHandler {
	
	private static final long serialVersionUID = 1L;
	private BattleJumpLevelManager parent;
	private DataFlavor uriList;
	
	public MyTransferHandler(BattleJumpLevelManager _parent) {
		parent = _parent;
		try {
			// Same MIME type and String class as the X11 drop, so getTransferData returns the
			// whole list as one String.
			uriList = new DataFlavor("text/uri-list;class=java.lang.String");
		} catch (Exception e) {}
	}
	
	@Override
	public boolean canImport(TransferSupport support) {
		return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor) || support.isDataFlavorSupported(uriList);
	}
	
	@Override
	public boolean importData(TransferSupport support) {
		try {
			// A file list is preferred when both flavours are offered, so such a drop adds each
			// file once.
			if (support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				for (Object file : (List<?>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)) {
					parent.addLevel(((File) file).getPath());
				}
			} else {
				// addLevel strips the "\r" that ends each line and decodes "%20".
				for (String uri : ((String) support.getTransferable().getTransferData(uriList)).split("\n")) {
					// Other schemes and the list's comment lines, which begin with "#", are
					// skipped.
					if (uri.startsWith("file://")) {
						parent.addLevel(uri.substring("file://".length()));
					}
				}
			}
			return true;
		} catch (Exception e) {
			// Any failure while reading or casting refuses the drop. Files added before the
			// failure stay added.
			return false;
		}
	}
}
