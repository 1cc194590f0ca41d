package q1

/** RoomSQLiteQuery.acquire under the name BillImporter uses (the query is a q1.s_2). */
object RoomSqlQuery {
    @JvmStatic
    fun create(sql: String, argCount: Int): s_2 = s_2.f(sql, argCount)
}
