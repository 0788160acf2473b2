/*
 * Maps the negative status codes returned by the native SM4 file calls to Chinese error
 * descriptions; SM4API uses these when building exception messages.
 */
package rcb.sm4api;

import java.util.HashMap;
import java.util.Map;

/**
 * SM4异常码
 *
 */
public class ErrorCode {
	/**
	 * Codes not listed here look up as null, and getMap hands out this same mutable map.
	 */
	private static Map<Integer, String> map = new HashMap<Integer,String >();
	static {
		map.put(-1,  "其他错误");
		map.put(-2,  "密钥长度错 必须为32");
		map.put(-3,  "密钥值非法 不是16进制字符");
		map.put(-4,  "打开文件错(infile)");
		map.put(-5,  "打开文件错(outfile)");
		map.put(-10,  "读取文件内容错(infile)  IO错");
		map.put(-11,  "写如文件内容错(outfile) IO错");
		map.put(-12,  "文件大小错 非16整数倍");
		map.put(-13,  "文件大小错 最后文件块补齐内容非法");
	}

	/**
	 * @return the map
	 */
	public static Map<Integer, String> getMap() {
		return map;
	}	
}
