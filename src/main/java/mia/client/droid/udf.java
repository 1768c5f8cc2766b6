package mia.client.droid;

import anywheresoftware.b4a.BA;

public class udf {
/** The numeric value of the text, 0 when it holds none. */
public static double  _val(BA _ba,String _text) throws Exception{
try {
// Surrounding spaces are ignored, so " 12.5 " gives 12.5.
return Double.parseDouble(_text.trim());
} catch (NumberFormatException e) {
return 0;
}
}
/** The number with two decimals, right-aligned in width characters. */
public static String  _snumber(BA _ba,double _number,int _width) throws Exception{
// 1234.5 with width 10 gives "   1234.50".
return String.format(BA.cul, "%" + _width + ".2f", _number);
}
/** The text encoded for a URL query. */
public static String  _httpstring(BA _ba,String _text) throws Exception{
// Spaces become +, so "a b&c=" gives "a+b%26c%3D".
return java.net.URLEncoder.encode(_text, "UTF-8");
}
}
