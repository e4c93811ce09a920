package app.facility.model;

import app.util.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

/** convenience class to send back a list of notices */
public class NoticeList {
	public interface NoticeListener {
	}
	public ErrorResponse error;
	public String name;
	public ArrayList<String> keys;
	public List<Notice> notices;
	public NoticeList() {
		notices = new ArrayList<>();
	}

	/** find the Notice in the list with the given name */
	public Notice findNotice(String key) {
		Notice notice = null;
		for (Notice n: notices) {
			if (n.key.equals(key)) {
				notice = n;
				break;
			}
		}
		return notice;
	}
}
