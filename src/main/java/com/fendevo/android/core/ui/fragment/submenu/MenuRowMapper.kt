/*
 * Adapts MenuRow.fromEntity to the Mapper interface, so menu rows can be built wherever a mapper
 * is passed.
 */
package com.fendevo.android.core.ui.fragment.submenu

import com.fendevo.android.core.domain.Mapper
import com.fendevo.android.core.domain.menu.MenuEntity

class MenuRowMapper : Mapper<MenuEntity, MenuRow> {
    override fun mapTo(from: MenuEntity): MenuRow = MenuRow.fromEntity(from)
}
