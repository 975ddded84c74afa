#!/usr/bin/env python3
"""Stand-in for the app's canteen server (api.php), which can't be had here: a small working
replacement written from shared/SERVER.md. It serves https on 127.0.0.1:443 for every host and
path the app calls, keeps its data in memory from seed.json beside it, and does each api's work.

Usage: python3 stubs/server.py <server cert+key PEM> [port]
"""
import datetime, json, os, random, ssl, sys, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

FMT, DAY = "%Y-%m-%d %H:%M:%S", "%Y-%m-%d"
now = datetime.datetime.now
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")) as f:
    SEED = json.load(f)
USERS = {u["id"]: dict(u) for u in SEED["users"]}
CANTEENS = {c["id"]: c for c in SEED["canteens"]}
CATEGORIES = {c["id"]: c for c in SEED["categories"]}
ITEMS = {i["id"]: i for i in SEED["items"]}
ORDERS, FEEDBACK = {}, []
LOCK = threading.Lock()


def add_order(user_id, canteen_id, menu_id, items, booked, meal_date, status="booked", booked_by="0"):
    order_id = str(len(ORDERS) + 1)
    ORDERS[order_id] = {
        "id": order_id, "user_id": user_id, "canteen_id": canteen_id, "menu_id": menu_id, "items": items,
        "total_amount": str(sum(int(ITEMS[i]["price"]) * q for i, q in items.items())),
        "code": str(random.randint(100000, 999999)), "datetime": booked.strftime(FMT),
        "meal_date": meal_date, "status": status, "booked_by": booked_by, "cancel_datetime": "",
        "rcv_datetime": booked.strftime(FMT) if status in ("delivered", "received") else ""}
    if status == "cancelled":
        ORDERS[order_id]["cancel_datetime"] = booked.strftime(FMT)
    return ORDERS[order_id]


for o in SEED["orders"]:
    add_order(o["user_id"], o["canteen_id"], o["menu_id"], o["items"],
              now() - datetime.timedelta(days=o["booked_days_ago"]),
              (now() + datetime.timedelta(days=o["meal_days_ahead"])).strftime(DAY), o["status"], o["booked_by"])


def row(o):
    category = CATEGORIES[o["menu_id"]]
    return {"id": o["id"], "user_id": o["user_id"], "total_amount": o["total_amount"], "datetime": o["datetime"],
            "cancel_datetime": o["cancel_datetime"], "status": o["status"], "otp2": o["id"] + "," + o["code"],
            "meal_date": o["meal_date"], "timing": category["to_time"], "menu_name": category["name"],
            "booked_by": o["booked_by"], "cname": CANTEENS[o["canteen_id"]]["name"],
            "canteen_id": o["canteen_id"], "rcv_datetime": o["rcv_datetime"]}


def api_order(form, body):
    order = json.loads(body)
    user_id, meal_date, canteen_id = order.pop("user_id", None), order.pop("meal_date", None), order.pop("canteen_id", None)
    items = {i: int(q) for i, q in order.items() if i in ITEMS and int(q) > 0}
    if user_id not in USERS or canteen_id not in CANTEENS or not meal_date or not items:
        return 400, {"error": "user_id, meal_date, canteen_id and an item quantity are needed"}
    menu_ids = {ITEMS[i]["menu_id"] for i in items}
    if len(menu_ids) != 1:
        return 400, {"error": "one meal per order"}
    o = add_order(user_id, canteen_id, menu_ids.pop(), items, now(), meal_date)
    return 200, [{"otp": o["id"] + "," + o["code"], "date": o["meal_date"],
                  "time": CATEGORIES[o["menu_id"]]["to_time"], "booking_time": o["datetime"]}]


def api_cancelorder(form, body):
    o = ORDERS.get(form.get("order_id"))
    if o is None or o["status"] != "booked":
        return 200, {"response": "0"}
    o["status"], o["cancel_datetime"] = "cancelled", now().strftime(FMT)
    return 200, {"response": "1"}


def api_login(form, body):
    return 200, [{"id": u["id"], "name": u["name"]} for u in USERS.values()
                 if u["pno"] == form.get("pno") and u["password"] == form.get("password")]


def api_do_change_pwd(form, body):
    user = USERS.get(form.get("id"))
    if user is None or not form.get("pwd"):
        return 200, "Password not changed"
    user["password"], user["change_pwd"] = form["pwd"], "N"
    return 200, {"response": "1"}


def api_forgotpwd(form, body):
    known = any(u["pno"] == form.get("Pno") for u in USERS.values())
    return 200, {"response": "1"} if known else "PNo. not registered"


def api_feedback(form, body):
    ratings = [form.get(k, "") for k in ("quality", "cleanness", "staff", "overall")]
    if form.get("user_id") not in USERS or not form.get("comment", "").strip() \
            or not all(r.isdigit() and 1 <= int(r) <= 5 for r in ratings):
        return 200, {"response": "0"}
    FEEDBACK.append(dict(form))
    return 200, {"response": "1"}


APIS = {
    "time": lambda form, body: (200, now().strftime(FMT)),
    "last_date": lambda form, body: (200, (now() + datetime.timedelta(days=SEED["last_date_days_ahead"])).strftime(DAY)),
    "canteen_list": lambda form, body: (200, [{"id": c["id"], "name": c["name"]} for c in CANTEENS.values()]),
    "menu_category": lambda form, body: (200, [c for c in CATEGORIES.values() if c["id"] == form.get("id")]),
    "check_canteen": lambda form, body: (200, {"Status": "1"} if form.get("types_of_meal") in
                                         CANTEENS.get(form.get("canteen_id"), {}).get("meals", []) else ""),
    "menu": lambda form, body: (200, [dict(i, creation_date="2026-01-01 00:00:00", status="1") for i in ITEMS.values()
                                      if i["menu_id"] == form.get("menu")]),
    "order": api_order,
    "orderdet": lambda form, body: (200, [{"item_name": ITEMS[i]["name"]} for i in ORDERS[form["order_no"]]["items"]]
                                    if form.get("order_no") in ORDERS else []),
    "vieworder": lambda form, body: (200, [row(o) for o in reversed(list(ORDERS.values()))
                                           if o["user_id"] == form.get("user_id")]),
    "cancelorder": api_cancelorder,
    "login": api_login,
    "change_pwd": lambda form, body: (200, [{"change_pwd": u["change_pwd"]} for u in USERS.values()
                                            if u["id"] == form.get("id")]),
    "do_change_pwd": api_do_change_pwd,
    "forgotpwd": api_forgotpwd,
    "link": lambda form, body: (200, SEED["link"]),
    "feedback": api_feedback,
}


class Handler(BaseHTTPRequestHandler):
    def handle_api(self):
        url = urlparse(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        api = query.pop("api", None)
        form = dict(query)
        if "json" not in (self.headers.get("Content-Type") or "") and not body.startswith("{"):
            form.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        if not url.path.endswith("api.php") or api not in APIS:
            status, result = 404, {"error": "unknown api"}
        else:
            with LOCK:
                try:
                    status, result = APIS[api](form, body)
                except (ValueError, KeyError) as e:
                    status, result = 400, {"error": str(e)}
        plain = ("time", "last_date", "check_canteen", "do_change_pwd", "forgotpwd")
        text = result if isinstance(result, str) and api in plain else json.dumps(result).replace("/", "\\/")
        data = text.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "text/html; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = handle_api


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(sys.argv[1])
    server.socket = context.wrap_socket(server.socket, server_side=True)
    server.serve_forever()
