#!/usr/bin/env python3
# Builds stubs/updatedata/roamingpb.dat, the newer phone book the update-server stand-in serves:
# the app's bundled phone book (src/main/res/raw/roamingpb.dat) with its Config Version raised to 1.6.0.
import os, shutil, sqlite3
here = os.path.dirname(os.path.abspath(__file__))
src = os.path.join(here, '..', '..', 'src', 'main', 'res', 'raw', 'roamingpb.dat')
dst = os.path.join(here, 'roamingpb.dat')
shutil.copyfile(src, dst)
db = sqlite3.connect(dst)
db.execute("UPDATE Config SET Value = ? WHERE Key = ?", ('1.6.0', 'Version'))
db.commit()
db.execute("VACUUM")
db.close()
