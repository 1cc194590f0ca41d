package y3

/**
 * The default income and expense categories seeded into acctitem on first start: each parent
 * name maps to its children, in display order. typeZero is expense (type 0), typeOne income.
 * Ids follow this order (each parent, then its children): the built-in templates name 6 餐饮,
 * 8 交通 and 9 通讯, so the items before 通讯 are kept to that count.
 */
object DefaultAccounts {
    @JvmField
    val typeZero: Map<String, List<String>> = linkedMapOf(
        "购物" to listOf("日用品", "服饰", "数码", "美容"),
        "餐饮" to listOf("午餐"),
        "交通" to listOf(),
        "通讯" to listOf("话费", "网费"),
        "住房" to listOf("房租", "物业", "水电", "燃气"),
        "娱乐" to listOf("电影", "游戏", "运动", "旅游"),
        "医疗" to listOf("药品", "门诊", "体检"),
        "教育" to listOf("书籍", "培训", "学费"),
        "人情" to listOf("红包", "礼物", "请客"),
        "其他支出" to listOf()
    )

    @JvmField
    val typeOne: Map<String, List<String>> = linkedMapOf(
        "工资" to listOf("基本工资", "奖金", "加班费"),
        "理财" to listOf("利息", "分红", "投资收益"),
        "兼职" to listOf(),
        "红包" to listOf(),
        "报销" to listOf(),
        "其他收入" to listOf()
    )
}
