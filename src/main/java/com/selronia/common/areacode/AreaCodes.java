/*
 * Maps Chinese place names to telephone area code strings through one static table, filled once
 * when the class loads, and a lookup method that cleans the input before querying it. Callers pass
 * a place name to findAreaCode. It removes every 市 character, then returns the stored code, or an
 * empty string when the name is null, empty or absent from the table. The table is a public,
 * mutable HashMap shared by all callers, so any code that writes to it changes what later lookups
 * return for everyone. No call order is needed, because the static block runs during class
 * initialization, before the first access.
 */
package com.selronia.common.areacode;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 区号工具类
 */
public final class AreaCodes {

    /**
     * Keys are bare names with no 市 character, because findAreaCode strips every 市 before looking
     * up; a key that contained 市 could never be reached through that method. Values are strings
     * rather than numbers so that leading zeros survive: "010" stored as an int would become 10.
     * Several keys share one value (all the 0898 entries, for example), so a code cannot be mapped
     * back to a single place. The field is final, which only fixes the reference; the map's
     * contents can still be changed by any caller.
     */
    public static final Map<String, String> cityAreaCodes;

    static {
        // A plain HashMap, so iteration order has no relation to the order of the put calls below,
        // and a key put twice would keep only its last value. Lookups are exact string matches
        // with no trimming or fuzzy matching.
        cityAreaCodes = new HashMap<String, String>();
        // Entries are grouped by province, each group starting with its capital. Most codes are
        // four characters with a leading 0, but lengths vary across the table, so callers must not
        // assume a fixed width.
        cityAreaCodes.put("安庆","0556");
        cityAreaCodes.put("蚌埠","0552");
        cityAreaCodes.put("巢湖","0565");
        cityAreaCodes.put("池州","0566");
        cityAreaCodes.put("滁州","0550");
        cityAreaCodes.put("阜阳","0558");
        cityAreaCodes.put("淮北","0561");
        cityAreaCodes.put("淮南","0554");
        cityAreaCodes.put("黄山","0559");
        cityAreaCodes.put("六安","0564");
        cityAreaCodes.put("马鞍山","0555");
        cityAreaCodes.put("宿州","0557");
        cityAreaCodes.put("铜陵","0562");
        cityAreaCodes.put("芜湖","0553");
        cityAreaCodes.put("宣城","0563");
        cityAreaCodes.put("亳州","0558");
        // The largest cities carry three-character codes such as "010", "020" and "021", so a
        // caller that splits a full number into code and local part has to use the code's actual
        // length.
        cityAreaCodes.put("北京","010");
        cityAreaCodes.put("福州","0591");
        cityAreaCodes.put("龙岩","0597");
        cityAreaCodes.put("南平","0599");
        cityAreaCodes.put("宁德","0593");
        cityAreaCodes.put("莆田","0594");
        cityAreaCodes.put("泉州","0595");
        cityAreaCodes.put("三明","0598");
        cityAreaCodes.put("厦门","0592");
        cityAreaCodes.put("漳州","0596");
        cityAreaCodes.put("兰州","0931");
        cityAreaCodes.put("白银","0943");
        cityAreaCodes.put("定西","0932");
        cityAreaCodes.put("甘南","0941");
        cityAreaCodes.put("嘉峪关","0937");
        cityAreaCodes.put("金昌","0935");
        // 嘉峪关 and 酒泉 both return "0937", and 金昌 and 武威 both return "0935". Shared codes like these
        // are common throughout the table and are stored as independent entries.
        cityAreaCodes.put("酒泉","0937");
        cityAreaCodes.put("临夏","0930");
        cityAreaCodes.put("陇南","0939");
        cityAreaCodes.put("平凉","0933");
        cityAreaCodes.put("庆阳","0934");
        cityAreaCodes.put("天水","0938");
        cityAreaCodes.put("武威","0935");
        cityAreaCodes.put("张掖","0936");
        cityAreaCodes.put("广州","020");
        cityAreaCodes.put("深圳","0755");
        cityAreaCodes.put("潮州","0768");
        cityAreaCodes.put("东莞","0769");
        cityAreaCodes.put("佛山","0757");
        cityAreaCodes.put("河源","0762");
        cityAreaCodes.put("惠州","0752");
        cityAreaCodes.put("江门","0750");
        cityAreaCodes.put("揭阳","0663");
        cityAreaCodes.put("茂名","0668");
        cityAreaCodes.put("梅州","0753");
        cityAreaCodes.put("清远","0763");
        cityAreaCodes.put("汕头","0754");
        cityAreaCodes.put("汕尾","0660");
        cityAreaCodes.put("韶关","0751");
        cityAreaCodes.put("阳江","0662");
        cityAreaCodes.put("云浮","0766");
        cityAreaCodes.put("湛江","0759");
        cityAreaCodes.put("肇庆","0758");
        cityAreaCodes.put("中山","0760");
        cityAreaCodes.put("珠海","0756");
        cityAreaCodes.put("南宁","0771");
        cityAreaCodes.put("桂林","0773");
        cityAreaCodes.put("百色","0776");
        cityAreaCodes.put("北海","0779");
        cityAreaCodes.put("崇左","0771");
        cityAreaCodes.put("防城港","0770");
        cityAreaCodes.put("贵港","0775");
        cityAreaCodes.put("河池","0778");
        cityAreaCodes.put("贺州","0774");
        cityAreaCodes.put("来宾","0772");
        cityAreaCodes.put("柳州","0772");
        cityAreaCodes.put("钦州","0777");
        cityAreaCodes.put("梧州","0774");
        cityAreaCodes.put("玉林","0775");
        cityAreaCodes.put("贵阳","0851");
        cityAreaCodes.put("安顺","0853");
        cityAreaCodes.put("毕节","0857");
        cityAreaCodes.put("六盘水","0858");
        cityAreaCodes.put("黔东南","0855");
        cityAreaCodes.put("黔南","0854");
        cityAreaCodes.put("黔西南","0859");
        cityAreaCodes.put("铜仁","0856");
        cityAreaCodes.put("遵义","0852");
        // Every Hainan entry from here through 五指山 returns "0898". 儋州, just below, is the one in
        // this group with a different code, "0890".
        cityAreaCodes.put("海口","0898");
        cityAreaCodes.put("三亚","0898");
        cityAreaCodes.put("白沙","0898");
        cityAreaCodes.put("保亭","0898");
        cityAreaCodes.put("昌江","0898");
        // Some keys keep a 县 suffix. findAreaCode strips only 市, so "澄迈县" finds "0898" but "澄迈"
        // alone returns "".
        cityAreaCodes.put("澄迈县","0898");
        cityAreaCodes.put("定安县","0898");
        cityAreaCodes.put("东方","0898");
        cityAreaCodes.put("乐东","0898");
        cityAreaCodes.put("临高县","0898");
        cityAreaCodes.put("陵水","0898");
        cityAreaCodes.put("琼海","0898");
        cityAreaCodes.put("琼中","0898");
        cityAreaCodes.put("屯昌县","0898");
        cityAreaCodes.put("万宁","0898");
        cityAreaCodes.put("文昌","0898");
        cityAreaCodes.put("五指山","0898");
        cityAreaCodes.put("儋州","0890");
        cityAreaCodes.put("石家庄","0311");
        cityAreaCodes.put("保定","0312");
        cityAreaCodes.put("沧州","0317");
        cityAreaCodes.put("承德","0314");
        cityAreaCodes.put("邯郸","0310");
        cityAreaCodes.put("衡水","0318");
        cityAreaCodes.put("廊坊","0316");
        cityAreaCodes.put("秦皇岛","0335");
        cityAreaCodes.put("唐山","0315");
        cityAreaCodes.put("邢台","0319");
        cityAreaCodes.put("张家口","0313");
        cityAreaCodes.put("郑州","0371");
        cityAreaCodes.put("洛阳","0379");
        cityAreaCodes.put("开封","0378");
        cityAreaCodes.put("安阳","0372");
        cityAreaCodes.put("鹤壁","0392");
        cityAreaCodes.put("济源","0391");
        cityAreaCodes.put("焦作","0391");
        cityAreaCodes.put("南阳","0377");
        cityAreaCodes.put("平顶山","0375");
        cityAreaCodes.put("三门峡","0398");
        cityAreaCodes.put("商丘","0370");
        cityAreaCodes.put("新乡","0373");
        cityAreaCodes.put("信阳","0376");
        cityAreaCodes.put("许昌","0374");
        cityAreaCodes.put("周口","0394");
        cityAreaCodes.put("驻马店","0396");
        cityAreaCodes.put("漯河","0395");
        cityAreaCodes.put("濮阳","0393");
        cityAreaCodes.put("哈尔滨","0451");
        cityAreaCodes.put("大庆","0459");
        cityAreaCodes.put("大兴安岭","0457");
        cityAreaCodes.put("鹤岗","0468");
        cityAreaCodes.put("黑河","0456");
        cityAreaCodes.put("鸡西","0467");
        cityAreaCodes.put("佳木斯","0454");
        cityAreaCodes.put("牡丹江","0453");
        cityAreaCodes.put("七台河","0464");
        cityAreaCodes.put("齐齐哈尔","0452");
        cityAreaCodes.put("双鸭山","0469");
        cityAreaCodes.put("绥化","0455");
        cityAreaCodes.put("伊春","0458");
        cityAreaCodes.put("武汉","027");
        // 仙桃, 潜江 and 天门 all map to "0728", and 神农架林区 shares "0719" with 十堰.
        cityAreaCodes.put("仙桃","0728");
        cityAreaCodes.put("鄂州","0711");
        cityAreaCodes.put("黄冈","0713");
        cityAreaCodes.put("黄石","0714");
        cityAreaCodes.put("荆门","0724");
        cityAreaCodes.put("荆州","0716");
        cityAreaCodes.put("潜江","0728");
        // This key keeps its full form with 林区, so the shorter "神农架" returns "".
        cityAreaCodes.put("神农架林区","0719");
        cityAreaCodes.put("十堰","0719");
        cityAreaCodes.put("随州","0722");
        cityAreaCodes.put("天门","0728");
        cityAreaCodes.put("咸宁","0715");
        cityAreaCodes.put("襄阳","0710");
        cityAreaCodes.put("孝感","0712");
        cityAreaCodes.put("宜昌","0717");
        cityAreaCodes.put("恩施","0718");
        cityAreaCodes.put("长沙","0731");
        cityAreaCodes.put("张家界","0744");
        cityAreaCodes.put("常德","0736");
        cityAreaCodes.put("郴州","0735");
        cityAreaCodes.put("衡阳","0734");
        cityAreaCodes.put("怀化","0745");
        cityAreaCodes.put("娄底","0738");
        cityAreaCodes.put("邵阳","0739");
        cityAreaCodes.put("湘潭","0731");
        cityAreaCodes.put("湘西","0743");
        cityAreaCodes.put("益阳","0737");
        cityAreaCodes.put("永州","0746");
        cityAreaCodes.put("岳阳","0730");
        cityAreaCodes.put("株洲","0731");
        cityAreaCodes.put("长春","0431");
        // The key 吉林 is looked up as an exact string, so "吉林" and "吉林市" both reach "0432" once 市
        // is stripped.
        cityAreaCodes.put("吉林","0432");
        cityAreaCodes.put("白城","0436");
        cityAreaCodes.put("白山","0439");
        cityAreaCodes.put("辽源","0437");
        cityAreaCodes.put("四平","0434");
        cityAreaCodes.put("松原","0438");
        cityAreaCodes.put("通化","0435");
        cityAreaCodes.put("延边","0433");
        cityAreaCodes.put("南京","025");
        cityAreaCodes.put("苏州","0512");
        cityAreaCodes.put("无锡","0510");
        cityAreaCodes.put("常州","0519");
        cityAreaCodes.put("淮安","0517");
        cityAreaCodes.put("连云港","0518");
        cityAreaCodes.put("南通","0513");
        cityAreaCodes.put("宿迁","0527");
        cityAreaCodes.put("泰州","0523");
        cityAreaCodes.put("徐州","0516");
        cityAreaCodes.put("盐城","0515");
        cityAreaCodes.put("扬州","0514");
        cityAreaCodes.put("镇江","0511");
        cityAreaCodes.put("南昌","0791");
        cityAreaCodes.put("抚州","0794");
        cityAreaCodes.put("赣州","0797");
        cityAreaCodes.put("吉安","0796");
        cityAreaCodes.put("景德镇","0798");
        cityAreaCodes.put("九江","0792");
        cityAreaCodes.put("萍乡","0799");
        cityAreaCodes.put("上饶","0793");
        cityAreaCodes.put("新余","0790");
        cityAreaCodes.put("宜春","0795");
        cityAreaCodes.put("鹰潭","0701");
        cityAreaCodes.put("沈阳","024");
        cityAreaCodes.put("大连","0411");
        cityAreaCodes.put("鞍山","0412");
        cityAreaCodes.put("本溪","0414");
        cityAreaCodes.put("朝阳","0421");
        cityAreaCodes.put("丹东","0415");
        cityAreaCodes.put("抚顺","0413");
        cityAreaCodes.put("阜新","0418");
        cityAreaCodes.put("葫芦岛","0429");
        cityAreaCodes.put("锦州","0416");
        cityAreaCodes.put("辽阳","0419");
        cityAreaCodes.put("盘锦","0427");
        cityAreaCodes.put("铁岭","0410");
        cityAreaCodes.put("营口","0417");
        cityAreaCodes.put("呼和浩特","0471");
        cityAreaCodes.put("阿拉善盟","0483");
        // Several Inner Mongolia keys keep a 盟 suffix, for example 巴彦淖尔盟 and 锡林郭勒盟, so only names
        // written with that suffix match. 鄂尔多斯 and 乌兰察布 are stored without it.
        cityAreaCodes.put("巴彦淖尔盟","0478");
        cityAreaCodes.put("包头","0472");
        cityAreaCodes.put("赤峰","0476");
        cityAreaCodes.put("鄂尔多斯","0477");
        cityAreaCodes.put("呼伦贝尔","0470");
        cityAreaCodes.put("通辽","0475");
        cityAreaCodes.put("乌海","0473");
        cityAreaCodes.put("乌兰察布","0474");
        cityAreaCodes.put("锡林郭勒盟","0479");
        cityAreaCodes.put("兴安盟","0482");
        cityAreaCodes.put("银川","0951");
        cityAreaCodes.put("固原","0954");
        cityAreaCodes.put("石嘴山","0952");
        cityAreaCodes.put("吴忠","0953");
        cityAreaCodes.put("中卫","0955");
        cityAreaCodes.put("西宁","0971");
        cityAreaCodes.put("果洛","0975");
        cityAreaCodes.put("海北","0970");
        cityAreaCodes.put("海东","0972");
        // This key, 海南, sits among the entries beginning at 西宁 and returns "0974". An exact lookup
        // of the string "海南" therefore yields "0974", not the "0898" shared by the Hainan places
        // above.
        cityAreaCodes.put("海南","0974");
        cityAreaCodes.put("海西","0979");
        cityAreaCodes.put("黄南","0973");
        cityAreaCodes.put("玉树","0976");
        cityAreaCodes.put("济南","0531");
        cityAreaCodes.put("青岛","0532");
        cityAreaCodes.put("滨州","0543");
        cityAreaCodes.put("德州","0534");
        cityAreaCodes.put("东营","0546");
        cityAreaCodes.put("菏泽","0530");
        cityAreaCodes.put("济宁","0537");
        cityAreaCodes.put("莱芜","0634");
        cityAreaCodes.put("聊城","0635");
        cityAreaCodes.put("临沂","0539");
        cityAreaCodes.put("日照","0633");
        cityAreaCodes.put("泰安","0538");
        cityAreaCodes.put("威海","0631");
        cityAreaCodes.put("潍坊","0536");
        cityAreaCodes.put("烟台","0535");
        cityAreaCodes.put("枣庄","0632");
        cityAreaCodes.put("淄博","0533");
        cityAreaCodes.put("太原","0351");
        cityAreaCodes.put("长治","0355");
        cityAreaCodes.put("大同","0352");
        cityAreaCodes.put("晋城","0356");
        cityAreaCodes.put("晋中","0354");
        cityAreaCodes.put("临汾","0357");
        cityAreaCodes.put("吕梁","0358");
        cityAreaCodes.put("朔州","0349");
        cityAreaCodes.put("忻州","0350");
        cityAreaCodes.put("阳泉","0353");
        cityAreaCodes.put("运城","0359");
        cityAreaCodes.put("西安","029");
        cityAreaCodes.put("安康","0915");
        cityAreaCodes.put("宝鸡","0917");
        cityAreaCodes.put("汉中","0916");
        cityAreaCodes.put("商洛","0914");
        cityAreaCodes.put("铜川","0919");
        cityAreaCodes.put("渭南","0913");
        // 咸阳 reuses 西安's "029". Likewise 眉山 and 资阳 reuse 成都's "028" further down, so
        // three-character codes are not limited to the listed capitals.
        cityAreaCodes.put("咸阳","029");
        cityAreaCodes.put("延安","0911");
        cityAreaCodes.put("榆林","0912");
        cityAreaCodes.put("上海","021");
        cityAreaCodes.put("成都","028");
        cityAreaCodes.put("绵阳","0816");
        cityAreaCodes.put("阿坝","0837");
        cityAreaCodes.put("巴中","0827");
        cityAreaCodes.put("达州","0818");
        cityAreaCodes.put("德阳","0838");
        cityAreaCodes.put("甘孜","0836");
        cityAreaCodes.put("广安","0826");
        cityAreaCodes.put("广元","0839");
        cityAreaCodes.put("乐山","0833");
        cityAreaCodes.put("凉山","0834");
        cityAreaCodes.put("眉山","028");
        cityAreaCodes.put("南充","0817");
        cityAreaCodes.put("内江","0832");
        cityAreaCodes.put("攀枝花","0812");
        cityAreaCodes.put("遂宁","0825");
        cityAreaCodes.put("雅安","0835");
        cityAreaCodes.put("宜宾","0831");
        cityAreaCodes.put("资阳","028");
        cityAreaCodes.put("自贡","0813");
        cityAreaCodes.put("泸州","0830");
        cityAreaCodes.put("天津","022");
        cityAreaCodes.put("拉萨","0891");
        cityAreaCodes.put("阿里","0897");
        cityAreaCodes.put("昌都","0895");
        cityAreaCodes.put("林芝","0894");
        cityAreaCodes.put("那曲","0896");
        cityAreaCodes.put("日喀则","0892");
        cityAreaCodes.put("山南","0893");
        cityAreaCodes.put("乌鲁木齐","0991");
        cityAreaCodes.put("阿克苏","0997");
        cityAreaCodes.put("阿拉尔","0997");
        cityAreaCodes.put("巴音郭楞","0996");
        cityAreaCodes.put("博尔塔拉","0909");
        cityAreaCodes.put("昌吉","0994");
        cityAreaCodes.put("哈密","0902");
        cityAreaCodes.put("和田","0903");
        cityAreaCodes.put("喀什","0998");
        cityAreaCodes.put("克拉玛依","0990");
        cityAreaCodes.put("克孜勒苏","0908");
        cityAreaCodes.put("石河子","0993");
        cityAreaCodes.put("图木舒克","0998");
        cityAreaCodes.put("吐鲁番","0995");
        cityAreaCodes.put("五家渠","0994");
        cityAreaCodes.put("伊犁","0999");
        cityAreaCodes.put("昆明","0871");
        cityAreaCodes.put("怒江","0886");
        cityAreaCodes.put("普洱","0879");
        cityAreaCodes.put("丽江","0888");
        cityAreaCodes.put("保山","0875");
        cityAreaCodes.put("楚雄","0878");
        cityAreaCodes.put("大理","0872");
        cityAreaCodes.put("德宏","0692");
        cityAreaCodes.put("迪庆","0887");
        cityAreaCodes.put("红河","0873");
        cityAreaCodes.put("临沧","0883");
        cityAreaCodes.put("曲靖","0874");
        cityAreaCodes.put("文山","0876");
        cityAreaCodes.put("西双版纳","0691");
        cityAreaCodes.put("玉溪","0877");
        cityAreaCodes.put("昭通","0870");
        cityAreaCodes.put("杭州","0571");
        cityAreaCodes.put("湖州","0572");
        cityAreaCodes.put("嘉兴","0573");
        cityAreaCodes.put("金华","0579");
        cityAreaCodes.put("丽水","0578");
        cityAreaCodes.put("宁波","0574");
        cityAreaCodes.put("绍兴","0575");
        cityAreaCodes.put("台州","0576");
        cityAreaCodes.put("温州","0577");
        cityAreaCodes.put("舟山","0580");
        cityAreaCodes.put("衢州","0570");
        cityAreaCodes.put("重庆","023");
        // These three values break the leading-zero pattern: "852" and "853" have no leading 0,
        // and "00886" is five characters starting with 00. Code that prepends or strips a 0 must
        // handle these entries separately.
        cityAreaCodes.put("香港","852");
        cityAreaCodes.put("澳门","853");
        cityAreaCodes.put("台湾","00886");
        // Placed after all the other groups rather than in the first group. In a HashMap the
        // position of a put has no effect on lookup, so 合肥 resolves to "0551" like any other
        // entry.
        cityAreaCodes.put("合肥","0551");
    }

    /**
     * 根据城市名返回区号，若查找不到，返回空字符串
     * @param city 城市名
     * @return 该城市名对应的区号，若查找不到，返回空字符串
     */
    public static String findAreaCode(String city) {
        // TextUtils.isEmpty is true for both null and a zero-length string. Returning here keeps
        // the replace call below from running on null, which would throw a NullPointerException. A
        // whitespace-only name such as " " is not empty: it passes this check, matches no key, and
        // still ends with "".
        if (TextUtils.isEmpty(city)) {
            // An empty string rather than null is returned, so callers can test the result with
            // isEmpty without a null check. The same "" is returned for unknown names, so a caller
            // cannot tell missing input from a failed lookup.
            return "";
        }

        // 去除"市"字
        city = city.replace("市", "");

        // Trace: "上海市" becomes "上海" after the replace and returns "021"; "北京" has no 市 and returns
        // "010" unchanged. Because replace removes every 市, not just a trailing one, the character
        // is also dropped from the middle of a name before lookup. Checking containsKey first
        // means an unknown name yields "" instead of the null that get returns for a missing key.
        return cityAreaCodes.containsKey(city) ? cityAreaCodes.get(city) : "";
    }
}
