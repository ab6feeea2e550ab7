package gsdk.impl.compliance.agegate

/**
 * The value is the number sent to RN as "ageGateRNWindowType".
 */
internal enum class AgeGateWindowType constructor(val value: Int) {

    //选择日期
    DateSelect(1),

    //确定满足年龄
    AgeConfirm(2),

    //选择年份
    YearSelect(3),

    //网络问题
    Network(4),

    //不满足年龄
    NotSatisfy(5);

}
