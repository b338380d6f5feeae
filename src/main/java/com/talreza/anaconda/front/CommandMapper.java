package com.talreza.anaconda.front;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * A single shared instance whose fields hold only the values of the last successful lookup for
 * every caller.
 */
public class CommandMapper {
	private String nextPage = null;

	private String actionClass = null;

	private String session = null;

	private String defaultParam = null;
	
	private String next_action = null;
	
	private String validation_class = null;

	private static Properties mCache = new Properties();

	private static CommandMapper commandCache = null;

	// 오브젝트는 로딩할 때만 메모리를 점유
	// 기본값으로 클래스를 로딩
	static {
		commandCache = new CommandMapper();
	}

	public static CommandMapper getInstance() {
		return commandCache;
	}

	// 외부에서 Instanc를 생성하지 못함
	private CommandMapper() {
	}

	/**
	 * 연결될 Action Class이름을 반환한다.
	 * 
	 * @return 연결될 Action Class이름
	 */
	public String getActionClass() {
		if (actionClass == null) {
			return "";
		} else {
			return actionClass.trim();
		}
	}

	/**
	 * Command에 해당하는 데이터를 Cache에서 가져온다.
	 * 
	 * @param strPath
	 *            Command 설정 파일 경로
	 * @param command
	 *            Command key
	 * @return boolean Cache 정보 획득 유무
	 */

	public boolean getCache(String strPath, String command) throws Exception {
		String property = "";

		// The file is read only while the cache is empty. After release(), the next getCache
		// reloads it. An empty file is reread on every call.
		if ( mCache.isEmpty() ) {
			FileInputStream in = new FileInputStream(strPath);
			try {
				mCache.load(in);
			} finally {
				in.close();
			}
		}
		
		if (mCache.containsKey(command)) {
			property = mCache.getProperty(command);

			// The value format is actionClass*nextPage*session*default*nextAction*validation.
			// StringTokenizer skips empty tokens, so "A**B" gives two tokens and B lands in
			// nextPage.
			StringTokenizer st = new StringTokenizer(property, "*");
			// Fields for missing trailing tokens are reset, so they do not keep what an earlier
			// command set.
			actionClass = nextPage = session = defaultParam = next_action = validation_class = null;
			if (st.hasMoreTokens()) {
				actionClass = st.nextToken();
			}
			if (st.hasMoreTokens()) {
				nextPage = st.nextToken();
			}
			if (st.hasMoreTokens()) {
				session = st.nextToken();
			}
			if (st.hasMoreTokens()) {
				defaultParam = st.nextToken();
			}
			if (st.hasMoreTokens()) {
				next_action = st.nextToken();
			}
			if (st.hasMoreTokens()) {
				validation_class = st.nextToken();
			}
			return true;
		}

		return false;
	}

	public boolean release() {
		mCache.clear(); // 캐쉬 비움
		return true;
	}

	/**
	 * 반환할 페이지(JSP)를 반환한다.
	 * 
	 * @return 반환할 페이지
	 */
	public String getNextPage() {
		if (nextPage == null) {
			return "";
		} else {
			return nextPage.trim();
		}
	}

	/**
	 * 세션담당여부를 반환한다.
	 * 
	 * @return 세션의 담당 여부
	 */
	public String getSession() {
		if (session == null) {
			return "";
		} else {
			return session.trim();
		}
	}

	/**
	 * 하나의 서블릿이 처리하는 일을 다른 Action을 호출해서 처리하고 싶은 경우, 그때의 Action은 Default값으로 설정됨
	 */
	public String getDefault() {
		// "none" is compared before trimming, so " none" comes back as "none".
		if ((defaultParam == null) || defaultParam.equals("none")) {
			return "";
		} else {
			return defaultParam.trim();
		}
	}

	/**
	 * 하나의 Action이 처리하는 일을 다른 Action을 호출해서 처리하고 싶은 경우 그때의 Action은 NEXT_ACTION으로 설정됨.
	 */
	public String getNextAction() {
		if ((next_action == null) || next_action.equals("none")) {
			return "";
		} else {
			return next_action.trim();
		}
	}
	
	public String getValidation_class() {
		if (validation_class == null) {
			return "";
		} else {
			return validation_class.trim();
		}
	}

	/**
	 * @param validation_class The validation_class to set.
	 */
	public void setValidation_class(String validation_class) {
		this.validation_class = validation_class;
	}
}
