package d.c.a;

import java.util.List;

/** Part of the permission-library replacement (see d.c.a.j): the result of a request. */
public interface d_2 {

    // 被拒绝的权限；never 为 true 时用户选了“不再询问”
    void a(List<String> denied, boolean never);

    // 已授予的权限；all 为 true 时全部授予
    void b(List<String> granted, boolean all);
}
