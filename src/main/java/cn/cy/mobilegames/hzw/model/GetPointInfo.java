package cn.cy.mobilegames.hzw.model;

//获点明细: 与助点明细同样的一行(标题、时间、操作符、数额)
public class GetPointInfo extends IntegralInfo {
}
